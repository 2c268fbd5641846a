// Stand-in for Google Play Billing: a purchase. The stand-in store never makes one; only a test
// constructs a Purchase and hands it to the app's code.
package com.android.billingclient.api;

public final class Purchase {
    public static final int PURCHASED = 1;

    public final int purchaseState;
    public final String purchaseToken;
    public final boolean acknowledged;

    public Purchase(int purchaseState, String purchaseToken, boolean acknowledged) {
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }
}
