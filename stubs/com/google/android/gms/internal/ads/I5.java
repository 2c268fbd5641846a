// Stand-in for Google Mobile Ads: a manager that AppBroadcastReceiver type 3 notifies through c();
// it counts the notifications.
package com.google.android.gms.internal.ads;

public final class I5 {
    public int calls;

    public synchronized void c() {
        calls++;
    }
}
