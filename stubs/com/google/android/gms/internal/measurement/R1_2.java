// Stand-in for Google Mobile Ads and Play Billing: one class for both; kind 0 is the product-details-params builder (C product details, D offer token), kind 4 the native-ad-loaded callback (C the adapter, D the ad container; with no inventory it is never called).
package com.google.android.gms.internal.measurement;

public final class R1_2 {
    public final int kind;
    public Object C;
    public Object D;

    public R1_2(int kind) {
        this.kind = kind;
    }

    public R1_2(int kind, Object c, Object d) {
        this.kind = kind;
        this.C = c;
        this.D = d;
    }
}
