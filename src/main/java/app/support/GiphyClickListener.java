/*
 * Click handler that asks the AttributionActivity it was given to open one fixed animated GIF
 * credit link in response to any click.
 */
package app.support;

import android.view.View;

import com.teltalio.meditation.mantra.chant.healing.utils.AttributionActivity;

// Opens the credited Giphy GIF when clicked
public final class GiphyClickListener implements View.OnClickListener {
    public final AttributionActivity activity;

    public GiphyClickListener(AttributionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openUrl("https://media.giphy.com/media/l4FGrZHOJJpIoS0Ja/giphy.gif");
    }
}
