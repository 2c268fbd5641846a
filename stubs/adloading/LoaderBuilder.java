// Stand-in for Google Mobile Ads: builds a native ad loader for an ad unit.
package adloading;

import android.content.Context;

import client.LoaderDelegate;

public final class LoaderBuilder {
    public final Context context;
    public final String adUnitId;
    public final LoaderDelegate delegate = new LoaderDelegate();
    public LoadListener listener;

    public LoaderBuilder(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void withListener(LoadListener listener) {
        this.listener = listener;
    }

    public Loader build() {
        return new Loader(context, listener);
    }
}
