// Stand-in for Google Mobile Ads: told when a full-screen ad is shown, closed or fails to show.
package fullscreen;

import errors.ShowFailure;

public abstract class ScreenCallback {
    public abstract void onClosed();

    public abstract void onShowFailed(ShowFailure error);

    public abstract void onShown();
}
