// Stand-in for Google Mobile Ads: the audio capabilities receiver of AppBroadcastReceiver type 7;
// j and i are what it reads capabilities with, c(capabilities) keeps the latest.
package com.google.android.gms.internal.ads;

public final class Ly {
    public kq j;
    public Bw i;
    public yM capabilities;

    public synchronized void c(yM capabilities) {
        this.capabilities = capabilities;
    }
}
