/*
 * Click handler that asks the AttributionActivity it was given to open one fixed voice artist
 * credit page in response to any click.
 */
package app.support;

import android.view.View;

import com.teltalio.meditation.mantra.chant.healing.utils.AttributionActivity;

// Opens a Pond5 artist page when clicked
public final class Pond5VoiceArtistClickListener implements View.OnClickListener {
    public final AttributionActivity activity;

    public Pond5VoiceArtistClickListener(AttributionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openUrl("https://www.pond5.com/artist/exampleartisttwo");
    }
}
