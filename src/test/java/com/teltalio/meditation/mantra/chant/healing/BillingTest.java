/*
 * Drives MainActivity's billing under Robolectric. Each test sets up the activity after its
 * content providers exist. It then either feeds the BillingController store results or taps the
 * remove-ads row in the drawer. The checks cover the stored purchase flag, the client and product
 * it keeps, the purchase flow parameters and the banner. Rec records the flow parameters that a
 * tap launches, and idle() runs posted callbacks before the checks.
 */
package com.teltalio.meditation.mantra.chant.healing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;

import app.billing.BillingController;
import app.core.ProductDetails;
import app.core.ProductDetailsParams;
import app.core.PurchaseFlowParams;
import app.support.PreferenceStore;
import billing.PendingPurchaseOptions;
import billing.StoreClient;
import com.android.billingclient.api.Purchase;
import e.i_2;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    ActivityController<MainActivity> ctl;
    MainActivity main;
    BillingController billing;

    /**
     * A store client that keeps the last purchase flow parameters and still passes the call on;
     * ready is set so it counts as connected without connecting.
     */
    static class Rec extends StoreClient {
        PurchaseFlowParams params;

        Rec(BillingController b) {
            super(new PendingPurchaseOptions(), (Activity) b.activity, b);
            ready = true;
        }

        @Override
        public void launchPurchaseFlow(Activity a, PurchaseFlowParams p) {
            params = p;
            super.launchPurchaseFlow(a, p);
        }
    }

    /**
     * Providers must exist before MainActivity is set up; idling afterwards lets the answers to
     * what setup started arrive before any assertion.
     */
    void start() throws Exception {
        Device.installProviders();
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        main = ctl.get();
        billing = main.billingHelper;
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean drawerClosed() {
        HomeTest.settle(main);
        return !main.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    boolean paid() {
        return new PreferenceStore(main, 0).isPurchased();
    }

    /**
     * Swaps in a recording client and the given product, opens the drawer without animation and
     * clicks the remove-ads row; a null product lets a test check that no flow is launched.
     */
    Rec tapRemoveAds(Object product) {
        Rec rec = new Rec(billing);
        billing.billingClient = rec;
        billing.productDetails = product;
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        main.guideLayout.performClick();
        return rec;
    }

    @Test
    public void connectsKeepsProductAndClearsStaleFlag() throws Exception {
        // The flag is set before start, and the test expects it to be cleared once the store's
        // answers arrive during start.
        new PreferenceStore(RuntimeEnvironment.getApplication(), 0).setPurchased(true);
        start();
        assertSame(StoreClient.class, billing.billingClient.getClass());
        assertTrue(((StoreClient) billing.billingClient).isReady());
        assertEquals("remove_ads", ((ProductDetails) billing.productDetails).productId);
        assertFalse(paid());
    }

    @Test
    public void removeAdsRowLaunchesFlowThatEndsUnpaid() throws Exception {
        start();
        Object product = billing.productDetails;
        // With no product loaded, the row only closes the drawer, and the recorder sees no flow.
        Rec none = tapRemoveAds(null);
        assertTrue(drawerClosed());
        assertNull(none.params);
        Rec rec = tapRemoveAds(product);
        ProductDetailsParams p = (ProductDetailsParams) rec.params.productDetailsParamsList.get(0);
        assertSame(product, p.productDetails);
        assertNull(p.offerToken);
        assertTrue(rec.params.hasProductKey);
        assertTrue(drawerClosed());
        assertFalse(paid());
        assertSame(main, ctl.get());
    }

    @Test
    public void handedPurchaseIsAcknowledgedAndRemovesAds() throws Exception {
        start();
        assertNotNull(main.mAdView.adUnitId);
        // An unacknowledged purchased item: handlePurchase sets the flag and acknowledges it
        // through the client. The test then expects a new MainActivity with the banner hidden and
        // no ad unit, and no interstitial in the player.
        billing.onPurchasesUpdated(new i_2(0), Collections.singletonList(new Purchase(Purchase.PURCHASED, "t", false)));
        assertTrue(paid());
        MusicPlayer player = Robolectric.buildActivity(MusicPlayer.class).setup().get();
        assertNull(player.interstitialAd);
        MainActivity again = ctl.get();
        assertNotSame(main, again);
        assertEquals(View.GONE, again.mAdView.getVisibility());
        assertNull(again.mAdView.adUnitId);
    }

    @Test
    public void destroyDisconnectsReadyClient() throws Exception {
        start();
        StoreClient client = (StoreClient) billing.billingClient;
        ctl.destroy();
        assertFalse(client.isReady());
        assertNull(billing.billingClient);
    }

    @Test
    public void subscriptionWithoutOfferTokenThrows() throws Exception {
        start();
        // A subscription with an empty offer list makes the row throw NullPointerException; once
        // offer details are set, their token goes into the flow parameters.
        ProductDetails subs = new ProductDetails("remove_ads", "subs");
        subs.subscriptionOfferDetails = new ArrayList();
        try {
            tapRemoveAds(subs);
            fail();
        } catch (NullPointerException expected) {
        }
        subs.offerDetails = new ProductDetails.OfferDetails("tok");
        Rec rec = tapRemoveAds(subs);
        assertEquals("tok", ((ProductDetailsParams) rec.params.productDetailsParamsList.get(0)).offerToken);
    }

    @Test
    public void onlyOkResultsAndPurchasedStateCount() throws Exception {
        start();
        Object product = billing.productDetails;
        // A non-zero result, a purchase whose state is 2 and setup result 6 all leave the loaded
        // product and the flag unchanged.
        billing.updateHandler.onSkuDetailsLoaded(new i_2(1),
                Collections.singletonList(new ProductDetails("other", ProductDetails.ONE_TIME)));
        assertSame(product, billing.productDetails);
        billing.onPurchasesUpdated(new i_2(1), Collections.singletonList(new Purchase(Purchase.PURCHASED, "t", false)));
        billing.onPurchasesUpdated(new i_2(0), Collections.singletonList(new Purchase(2, "t", false)));
        billing.updateHandler.onSetupResult(new i_2(6));
        idle();
        assertFalse(paid());
        // Already acknowledged, so no acknowledgement is sent; the flag is set and, unlike the
        // unacknowledged case, the activity is not recreated.
        billing.onPurchasesUpdated(new i_2(0), Collections.singletonList(new Purchase(Purchase.PURCHASED, "t", true)));
        idle();
        assertTrue(paid());
        assertSame(main, ctl.get());
    }
}
