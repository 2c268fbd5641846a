package app.callbacks;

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
        // Stream 3 is STREAM_MUSIC, and flags 0 show no system volume UI. Progress is used as the
        // raw volume index, so the bar's range must match the stream's.
        player.audioManager.setStreamVolume(3, progress, 0);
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
