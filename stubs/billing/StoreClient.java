// Stand-in for Google Play Billing: the store client. It answers unpaid: connecting succeeds, a product
// query answers with a one-time product for the id asked, the user owns no purchases, every purchase
// flow ends cancelled without a purchase, and an acknowledgement succeeds. Answers come on the main looper.
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.core.ProductDetails;
import app.core.PurchaseClient;
import app.core.PurchaseFlowParams;

import e.i_2;

import java.util.Collections;

public class StoreClient extends PurchaseClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    public final PendingPurchaseOptions pendingOptions;
    public final Context context;
    public final PurchasesUpdatedListener purchasesUpdatedListener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean ready;

    public StoreClient(PendingPurchaseOptions pendingOptions, Context context, PurchasesUpdatedListener listener) {
        this.pendingOptions = pendingOptions;
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    @Override
    public void connect(final ConnectionListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onConnected(new i_2(OK));
        });
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void disconnect() {
        ready = false;
    }

    @Override
    public void queryProductDetails(final String productId, final ResultListener listener) {
        mainHandler.post(() -> listener.onResult(new i_2(OK),
                Collections.singletonList(new ProductDetails(productId, ProductDetails.ONE_TIME))));
    }

    @Override
    public void queryPurchases(final ResultListener listener) {
        mainHandler.post(() -> listener.onResult(new i_2(OK), Collections.emptyList()));
    }

    @Override
    public void launchPurchaseFlow(Activity activity, PurchaseFlowParams params) {
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new i_2(USER_CANCELED), Collections.emptyList()));
    }

    @Override
    public void acknowledgePurchase(String purchaseToken, final AcknowledgeListener listener) {
        mainHandler.post(() -> listener.onAcknowledged(new i_2(OK)));
    }
}
