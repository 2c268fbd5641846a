// Stand-in for Google Mobile Ads: the base of binder proxies: the remote binder, its interface descriptor and transaction code.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public class i6 {
    public final IBinder a;
    public final String b;
    public final int c;

    public i6(IBinder remote, String descriptor, int transactionCode) {
        this.a = remote;
        this.b = descriptor;
        this.c = transactionCode;
    }
}
