// Stand-in for Google Mobile Ads: the network type observer; g(observer, type) keeps the type that
// AppBroadcastReceiver type 5 (or its telephony callback Do) reports.
package com.google.android.gms.internal.ads;

public final class kp {
    public int networkType;

    public static void g(kp observer, int networkType) {
        synchronized (observer) {
            observer.networkType = networkType;
        }
    }
}
