/*
 * Load listener that hides an ad view after a failed load, chosen by viewIndex: 1 casts target to
 * MainActivity and hides mAdView, 2 casts it to MusicPlayer and hides adView, and any other index
 * does nothing. Ad events are ignored.
 */
package app.callbacks;

import adloading.LoadError;
import adloading.LoadListener;

import android.view.View;

import com.teltalio.meditation.mantra.chant.healing.MainActivity;
import com.teltalio.meditation.mantra.chant.healing.MusicPlayer;

public final class VisibilityHideListener extends LoadListener {
    public final int viewIndex;
    public final Object target;

    public VisibilityHideListener(Object activity, int index ) {
        this.viewIndex = index;
        this.target = activity;
    }

    @Override
    public final void onAdEvent() {

    }

    @Override
    public final void onLoadFailed(LoadError error) {
        switch (viewIndex) {
            case 1:
                ((MainActivity) target).mAdView.setVisibility(View.GONE);
                break;
            case 2:
                ((MusicPlayer) target).adView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
