/*
 * Click listener that sends every tap to the supportCenter activity's onBackPressed, so the view
 * it is set on acts as a back button.
 */
package app.callbacks;

import android.view.View;

import com.teltalio.meditation.mantra.chant.healing.supportCenter;

public final class SupportCenterBackListener implements View.OnClickListener {
    public final supportCenter activity;

    public SupportCenterBackListener(supportCenter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
