// Stand-in for Google Mobile Ads: keeps the native-ad listener and options an ad loader is built with.
package client;

import com.google.android.gms.internal.ads.pa;
import com.google.android.gms.internal.ads.w9;

public final class LoaderDelegate {
    public pa listener;
    public w9 options;

    public void setListener(pa listener) {
        this.listener = listener;
    }

    public void setOptions(w9 options) {
        this.options = options;
    }
}
