/*
 * Click handler that asks the AttributionActivity it was given to open one fixed chakra vector
 * attribution page in response to any click.
 */
package app.support;

import android.view.View;

import com.teltalio.meditation.mantra.chant.healing.utils.AttributionActivity;

// Opens the Freepik chakra vectors page when clicked
public final class FreepikVectorClickListener implements View.OnClickListener {
    public final AttributionActivity activity;

    public FreepikVectorClickListener(AttributionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openUrl("https://www.freepik.com/vectors/chakra");
    }
}
