/*
 * Runnable that, for kind 0, creates the shared static MediaPlayerService.mediaPlayer if none
 * exists yet; any other kind does nothing.
 */
package app.callbacks;

import android.media.MediaPlayer;

import com.teltalio.meditation.mantra.chant.healing.MediaPlayerService;

public final class MediaPlayerInitTask implements Runnable
{
    public final int kind;

    public MediaPlayerInitTask(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
                // The null check keeps an existing player, so repeated runs create at most one.
                if (MediaPlayerService.mediaPlayer == null)
                {
                    MediaPlayerService.mediaPlayer = new MediaPlayer();
                }
                return;
        }
    }
}
