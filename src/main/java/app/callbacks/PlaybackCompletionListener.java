/*
 * When a MediaPlayer finishes a track, this shows a random quote and sets the play button to the
 * pause image if that button exists; the MediaPlayer itself is left alone.
 */
package app.callbacks;

import android.media.MediaPlayer;

import com.teltalio.meditation.mantra.chant.healing.MusicPlayer;
import com.teltalio.meditation.mantra.chant.healing.R;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mp) {
        MusicPlayer.showRandomQuote();
        if (MusicPlayer.play != null) MusicPlayer.play
                .setImageResource(R.drawable.ic_pause_button);
    }
}
