// Stand-in for Google Mobile Ads: an ad flag with a fixed value.
package com.google.android.gms.internal.ads;

public final class q8 {
    public final Object a;

    public q8(Object value) {
        this.a = value;
    }

    public Object l() {
        return a;
    }
}
