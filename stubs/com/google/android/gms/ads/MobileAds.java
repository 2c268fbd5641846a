// Stand-in for Google Mobile Ads: initialization has nothing to set up, so it only tells the listener.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public interface InitializationCallback {
        void onInitialized();
    }

    public static void initialize(Context context, InitializationCallback listener) {
        listener.onInitialized();
    }
}
