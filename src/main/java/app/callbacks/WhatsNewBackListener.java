/*
 * Click listener that hands every tap to WhatsNew's onBackPressed, so its view serves as a back
 * button.
 */
package app.callbacks;

import android.view.View;

import com.teltalio.meditation.mantra.chant.healing.WhatsNew;

public final class WhatsNewBackListener implements View.OnClickListener{
    public final WhatsNew activity;

    public WhatsNewBackListener(WhatsNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
