/*
 * Applies the choice from a sleep-timer list dialog. Item 0 turns the timer off, resets the player
 * and clears the status text. Any later item starts a SleepTimer for the matching duration with
 * one-second ticks and marks the timer active.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.teltalio.meditation.mantra.chant.healing.MediaPlayerService;
import com.teltalio.meditation.mantra.chant.healing.MusicPlayer;

public final class TimerDialogClickListener implements DialogInterface.OnClickListener
{
    public final MusicPlayer player;

    public TimerDialogClickListener(MusicPlayer player)
    {
        this.player = player;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (which == 0)
        {
            player.showToast("Timer off");
            MediaPlayerService.resetPlayer();
            MusicPlayer.playStatusText.setText("");
        }
        else
        {
            try
            {
                // Items are offset by one from timerDurations because item 0 is the off entry, so
                // choosing item 2 uses timerDurations[1].
                MediaPlayerService.timeLeft = MusicPlayer.timerDurations[which - 1];
                MediaPlayerService.isRunning = true;
                MediaPlayerService.resetPlayer();
                MediaPlayerService.sleepTimer = (new SleepTimer(MediaPlayerService.timeLeft, 1000L)).start();
                MediaPlayerService.timerActive = true;
            }
            catch (Exception e)
            {
                // Any exception from the steps above, including an index past the end of
                // timerDurations, is reported with this toast.
                player.showToast("Play a sound first!");
            }
        }
    }
}
