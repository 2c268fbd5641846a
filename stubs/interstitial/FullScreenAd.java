// Stand-in for Google Mobile Ads: a load delivers a blank ad on the main looper; show reports shown and then closed at once.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import client.RequestData;
import fullscreen.ScreenCallback;

public final class FullScreenAd {
    public ScreenCallback screenCallback;

    public static void load(Context context, String adUnitId, RequestData request, LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(new FullScreenAd()));
    }

    public void setScreenCallback(ScreenCallback callback) {
        this.screenCallback = callback;
    }

    // The blank ad has nothing to show, so it is closed as soon as it is shown.
    public void show(Activity activity) {
        if (screenCallback != null) {
            screenCallback.onShown();
            screenCallback.onClosed();
        }
    }
}
