/*
 * Click listener that forwards any tap to the feedback activity's onBackPressed, so whatever view
 * it is set on behaves like a back button.
 */
package app.callbacks;

import android.view.View;

import com.teltalio.meditation.mantra.chant.healing.FeedBackActivity;

public final class FeedBackBackListener implements View.OnClickListener{
    public final FeedBackActivity activity;

    public FeedBackBackListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
