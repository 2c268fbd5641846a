// Stand-in for Google Mobile Ads: a manager that AppBroadcastReceiver type 3 notifies through c();
// it counts the notifications.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public final class I5 {
    public static final Handler N = new Handler(Looper.getMainLooper());
    public int calls;

    public synchronized void c() {
        calls++;
    }
}
