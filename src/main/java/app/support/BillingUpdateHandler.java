/*
 * Turns billing callbacks into changes on the shared BillingController: it stores the first loaded
 * product details, sets or resets the purchased flag in its PreferenceStore, and recreates its
 * activity after setup.
 */
package app.support;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import e.i_2;
import app.core.ProductDetails;

import java.util.List;

import app.billing.BillingController;

// Applies billing results to the BillingController's state
public final class BillingUpdateHandler {
    public final BillingController billing;

    public BillingUpdateHandler(BillingController billing) {
        this.billing = billing;
    }

    public final void onSkuDetailsLoaded(i_2 result, List productDetailsList) {
        BillingController billing = this.billing;
        // Only the first element is kept, and only when result.a is 0; an empty list or any other
        // value leaves productDetails unchanged.
        if (result.a == 0 && !productDetailsList.isEmpty()) {
            billing.productDetails = (ProductDetails) productDetailsList.get(0);
        }
    }

    public final void onSetupResult(i_2 result) {
        BillingController billing = this.billing;
        // When result.a is 0, the purchased flag is set true before the activity is recreated; any
        // other value changes nothing.
        if (result.a == 0) {
            ((PreferenceStore) billing.preferences).setPurchased(Boolean.TRUE);
            ((Activity) billing.activity).recreate();
        }
    }

    public final void onPurchasesUpdated(i_2 result, List purchases) {
        BillingController billing = this.billing;
        if (result.a == 0) {
            // Reset the stored state, then re-apply every reported purchase
            ((PreferenceStore) billing.preferences).setPurchased(Boolean.FALSE);
            // Every element is cast to Purchase, and an empty list leaves the flag false.
            for (Purchase purchase : (List<Purchase>) purchases) {
                billing.handlePurchase(purchase);
            }
        }
    }
}
