// Stand-in for Google Mobile Ads: an event handed to a listener set; a is its kind.
package com.google.android.gms.internal.ads;

public final class Hl {
    public final int a;

    public Hl(int kind) {
        this.a = kind;
    }
}
