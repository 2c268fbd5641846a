// Stand-in for Google Mobile Ads: whether the user is present, set by AppBroadcastReceiver type 2
// (true on USER_PRESENT, false on SCREEN_OFF).
package app.device;

public final class ScreenStateTracker {
    public boolean userPresent;
}
