// Stand-in for Google Play Billing: the store client as the app's code sees it, and the listeners
// the store reports to.
package app.core;

import android.app.Activity;

import e.i_2;

import java.util.List;

public abstract class PurchaseClient {
    public interface ConnectionListener {
        void onConnected(i_2 result);
    }

    // Told about purchases a purchase flow ends with
    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(i_2 result, List purchases);
    }

    // Told the answer to a product or purchase query
    public interface ResultListener {
        void onResult(i_2 result, List items);
    }

    public interface AcknowledgeListener {
        void onAcknowledged(i_2 result);
    }

    public abstract void connect(ConnectionListener listener);

    public abstract boolean isReady();

    public abstract void disconnect();

    public abstract void queryProductDetails(String productId, ResultListener listener);

    public abstract void queryPurchases(ResultListener listener);

    public abstract void launchPurchaseFlow(Activity activity, PurchaseFlowParams params);

    public abstract void acknowledgePurchase(String purchaseToken, AcknowledgeListener listener);
}
