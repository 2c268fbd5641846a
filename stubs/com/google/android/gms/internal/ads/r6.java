// Stand-in for Google Mobile Ads: a manager that AppBroadcastReceiver type 4 hands a state to
// through c(int); it keeps the last state handed in.
package com.google.android.gms.internal.ads;

public final class r6 {
    public int state;

    public synchronized void c(int state) {
        this.state = state;
    }
}
