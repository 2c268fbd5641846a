package app.billing;

import app.core.PurchaseClient;
import app.support.BillingUpdateHandler;
import app.support.PreferenceStore;

import com.android.billingclient.api.Purchase;

import e.i_2;

import java.util.List;

import listeners.BillingConnectionListener;

/**
 * Holds the billing state of MainActivity: the activity, the preference store, the store client and
 * the remove-ads product once loaded. The store client reports purchase updates here.
 */
public final class BillingController implements PurchaseClient.PurchasesUpdatedListener {
    public Object activity;
    public PreferenceStore preferences;
    public Object billingClient;
    public Object productDetails;
    public final BillingUpdateHandler updateHandler;

    // kind: MainActivity passes 1; it picks no other behaviour here
    public BillingController(int kind) {
        this.updateHandler = new BillingUpdateHandler(this);
    }

    @Override
    public final void onPurchasesUpdated(i_2 result, List purchases) {
        updateHandler.onPurchasesUpdated(result, purchases);
    }

    // A purchased purchase turns on the stored purchase flag; one not yet acknowledged is
    // acknowledged, and the answer goes to onSetupResult.
    public final void handlePurchase(Purchase purchase) {
        if (purchase.purchaseState == Purchase.PURCHASED) {
            preferences.setPurchased(Boolean.TRUE);
            if (!purchase.acknowledged) {
                ((PurchaseClient) billingClient).acknowledgePurchase(purchase.purchaseToken,
                        new BillingConnectionListener(this, 3));
            }
        }
    }
}
