// Stand-in for Google Play Billing: the client chosen when billing overrides testing is switched on in
// the manifest. It answers exactly as StoreClient does: unpaid.
package billing;

import android.content.Context;

public class TestingStoreClient extends StoreClient {
    public TestingStoreClient(PendingPurchaseOptions pendingOptions, Context context, PurchasesUpdatedListener listener) {
        super(pendingOptions, context, listener);
    }
}
