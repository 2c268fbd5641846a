// Stand-in for Google Mobile Ads: wraps the listener for loaded native ads (with no inventory it is never called).
package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.measurement.R1_2;

public final class pa {
    public final R1_2 a;
    public final int b;

    public pa(R1_2 listener, int kind) {
        this.a = listener;
        this.b = kind;
    }
}
