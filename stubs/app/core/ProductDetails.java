// Stand-in for Google Play Billing: the details of a product the store sells. The stand-in store makes
// only one-time products, which have no subscription offers.
package app.core;

import java.util.List;

public final class ProductDetails {
    public static final String ONE_TIME = "inapp";

    public static final class OfferDetails {
        public final String offerToken;

        public OfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }
    }

    public final String productId;
    public final String productType;
    public OfferDetails offerDetails;
    public List subscriptionOfferDetails;

    public ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public OfferDetails getOfferDetails() {
        return offerDetails;
    }

    public String getProductKey() {
        return productId;
    }
}
