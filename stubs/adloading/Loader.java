// Stand-in for Google Mobile Ads: a native ad loader; its service reports each load as failed.
package adloading;

import android.content.Context;

public final class Loader {
    public final Context context;
    public final LoadService service = new LoadService();

    public Loader(Context context, LoadListener listener) {
        this.context = context;
        service.listener = listener;
    }
}
