// Stand-in for Google Mobile Ads: screen state for AppBroadcastReceiver type 6. b is whether the
// screen is off; a(screenOff, c) reports a change together with c, and the reports are counted.
package com.google.android.gms.internal.ads;

public final class Dy {
    public boolean b;
    public boolean c;
    public int reports;
    public boolean reportedScreenOff;

    public synchronized void a(boolean screenOff, boolean c) {
        reports++;
        reportedScreenOff = screenOff;
    }
}
