package listeners;

import app.billing.BillingController;
import app.core.PurchaseClient;

import e.i_2;

import java.util.List;

/**
 * One listener for the store's answers; kind picks which: 0 the product query, 1 the purchase
 * query, 2 the connection, 3 an acknowledgement.
 */
public final class BillingConnectionListener
        implements PurchaseClient.ConnectionListener, PurchaseClient.ResultListener, PurchaseClient.AcknowledgeListener {
    // The one product the app sells: removing the ads
    public static final String REMOVE_ADS = "remove_ads";

    public final BillingController billing;
    public final int kind;

    public BillingConnectionListener(BillingController billing, int kind) {
        this.billing = billing;
        this.kind = kind;
    }

    // Once connected, asks for the remove-ads product and for the purchases the user owns
    @Override
    public final void onConnected(i_2 result) {
        if (result.a == 0) {
            PurchaseClient client = (PurchaseClient) billing.billingClient;
            client.queryProductDetails(REMOVE_ADS, new BillingConnectionListener(billing, 0));
            client.queryPurchases(new BillingConnectionListener(billing, 1));
        }
    }

    @Override
    public final void onResult(i_2 result, List items) {
        if (kind == 0) {
            billing.updateHandler.onSkuDetailsLoaded(result, items);
        } else {
            billing.updateHandler.onPurchasesUpdated(result, items);
        }
    }

    @Override
    public final void onAcknowledged(i_2 result) {
        billing.updateHandler.onSetupResult(result);
    }
}
