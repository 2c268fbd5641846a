/*
 * Drives the sleep timer. Each tick stores the remaining time in MediaPlayerService, shows it on
 * the player when its status text exists, and fades the volume over the last 30 seconds. When it
 * finishes it clears the timer and running flags, turns off looping, pauses, refreshes the
 * notification, resets the player and shows a random quote.
 */
package app.callbacks;

import android.os.CountDownTimer;

import com.teltalio.meditation.mantra.chant.healing.MediaPlayerService;
import com.teltalio.meditation.mantra.chant.healing.MusicPlayer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class SleepTimer extends CountDownTimer {
    public SleepTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        MediaPlayerService.timeLeft = millisUntilFinished;
        String timeText;
        if (MusicPlayer.playStatusText != null) {
            // Example: 3725000 ms is 3725 s, shown as 1:02:05; 125000 ms gives 0 hours, so it is
            // shown as 02:05.
            long secondsLeft = MediaPlayerService.timeLeft / 1000;
            int hours = (int) secondsLeft / 3600;
            int minutes = (int) (secondsLeft % 3600) / 60;
            int seconds = (int) secondsLeft % 60;
            timeText = (hours > 0) ? String.format(Locale.getDefault(),
                    "%d:%02d:%02d", hours, minutes, seconds) :
                    String.format(Locale.getDefault(), "%02d:%02d", minutes,
                            seconds);
            MusicPlayer.playStatusText.setText(timeText);
        }
        // Fade the volume out over the last 30 seconds
        if (millisUntilFinished < TimeUnit.SECONDS.toMillis(30)) {
            // Example: with 15500 ms left the whole seconds are 15, so the volume is 15 / 30 =
            // 0.5; the integer cast drops the fraction, so the volume is 0 throughout the final
            // second.
            float volume = (int) (MediaPlayerService.timeLeft / TimeUnit.SECONDS.
                    toMillis(1)) / 30.0f;
            if (MediaPlayerService.mediaPlayer != null)
                MediaPlayerService.mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public final void onFinish() {
        if (MusicPlayer.playStatusText != null) MusicPlayer.playStatusText.setText("");
        // Both flags go false before the pause and reset, so other code sees neither an active
        // timer nor running playback.
        MediaPlayerService.timerActive = false;
        MediaPlayerService.isRunning = false;
        if (MediaPlayerService.mediaPlayer != null) {
            // Looping is turned off first so that the paused track cannot restart from the
            // beginning.
            MediaPlayerService.mediaPlayer.setLooping(false);
        }
        MediaPlayerService.pausePlayback();
        MediaPlayerService.updateNotification(MediaPlayerService.instance);
        MediaPlayerService.resetPlayer();
        MusicPlayer.showRandomQuote();
    }
}
