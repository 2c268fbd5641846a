package app.support;

import com.google.android.gms.ads.MobileAds;

// The listener MyApplication hands to MobileAds.initialize; the app does not act on the result.
public final class InitializationListener implements MobileAds.InitializationCallback {
    @Override
    public final void onInitialized() {
    }
}
