// Stand-in for Google Mobile Ads: told how a full-screen ad load ended.
package interstitial;

import adrequest.LoadFailure;

public abstract class LoadCallback {
    // The int picks the kind in the shared callback class; this stand-in has one kind.
    public LoadCallback(int kind) {
    }

    public abstract void onLoadFailed(LoadFailure error);

    public abstract void onLoaded(Object ad);
}
