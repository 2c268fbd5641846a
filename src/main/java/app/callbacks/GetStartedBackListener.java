/*
 * Click listener that passes every tap to GetStarted's onBackPressed, making the view it is
 * attached to work as a back control.
 */
package app.callbacks;

import android.view.View;

import com.teltalio.meditation.mantra.chant.healing.GetStarted;

public final class GetStartedBackListener implements View.OnClickListener {

    public final GetStarted activity;

    public GetStartedBackListener(GetStarted activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
