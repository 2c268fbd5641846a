// Stand-in for Google Mobile Ads: the native ad options, kept as given.
package com.google.android.gms.internal.ads;

public final class w9 {
    public final int a, c, e, h, i, k;
    public final boolean b, d, g, j;
    public final Object f;

    public w9(int a, boolean b, int c, boolean d, int e, Object f, boolean g, int h, int i, boolean j, int k) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
    }
}
