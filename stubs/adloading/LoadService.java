// Stand-in for Google Mobile Ads: there is no inventory, so every load reports failure to the listener on the main looper.
package adloading;

import android.os.Handler;
import android.os.Looper;

import client.RequestData;

public final class LoadService {
    public LoadListener listener;

    // The listener is read when the post runs, not when the load starts.
    public void load(RequestData request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLoadFailed(new LoadError());
            }
        });
    }
}
