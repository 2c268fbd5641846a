// Stand-in for Google Mobile Ads: the listener told about a banner or native ad load.
package adloading;

public abstract class LoadListener {
    public abstract void onAdEvent();

    public abstract void onLoadFailed(LoadError error);
}
