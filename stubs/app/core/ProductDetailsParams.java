// Stand-in for Google Play Billing: one product of a purchase flow, made from its builder
// (R1_2: C the product details, D the offer token).
package app.core;

import com.google.android.gms.internal.measurement.R1_2;

public final class ProductDetailsParams {
    public final ProductDetails productDetails;
    public final String offerToken;

    public ProductDetailsParams(R1_2 builder) {
        this.productDetails = (ProductDetails) builder.C;
        this.offerToken = (String) builder.D;
    }
}
