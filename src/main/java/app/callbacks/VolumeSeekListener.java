package app.callbacks;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.teltalio.meditation.mantra.chant.healing.MusicPlayer;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final MusicPlayer player;

    public VolumeSeekListener(MusicPlayer player)
    {
        this.player = player;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Flags 0 show no system volume UI. Progress is used as the raw volume index, so the bar's
        // range must match the stream's.
        player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
    }
}
