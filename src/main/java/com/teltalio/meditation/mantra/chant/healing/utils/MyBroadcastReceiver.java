/*
 * Handles media-control broadcasts for the running MediaPlayerService, chosen by action string.
 * ACTION_SWITCH_FILTER toggles between play and pause. ADJUST_INTENSITY with the extra intensity
 * set to "add" or "minus" moves to the next or previous track position, from 0 to 7, and restarts
 * playback. ACTION_STOP_SERVICE pauses, resets and stops the service. State is shared through
 * static fields of MediaPlayerService and MusicPlayer. Each MusicPlayer view is touched only when
 * non-null, so broadcasts still work while the player screen is gone.
 */
package com.teltalio.meditation.mantra.chant.healing.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teltalio.meditation.mantra.chant.healing.MediaPlayerService;
import com.teltalio.meditation.mantra.chant.healing.MusicPlayer;
import com.teltalio.meditation.mantra.chant.healing.R;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts without an action, or sent while no service instance exists, are ignored with
        // no side effects.
        if (action == null) {
            return;
        }
        // The instance is read once into a local, so the whole handler works on one service object
        // even if the static field changes meanwhile.
        MediaPlayerService mediaPlayerService = MediaPlayerService.instance;
        if (mediaPlayerService == null) {
            return;
        }

        // Handle play/pause action
        if (action.equals("ACTION_SWITCH_FILTER") ) {

            // Toggle play/pause
            // With no player, only the notification is refreshed.
            if (MediaPlayerService.mediaPlayer != null) {
                // The player's current state picks the direction: playing means pause and show the
                // play icon, stopped means start and show the pause icon.
                if (MediaPlayerService.mediaPlayer.isPlaying()) {
                    MediaPlayerService.mediaPlayer.pause();
                    MediaPlayerService.playing = false;
                    if (MusicPlayer.play != null)
                        MusicPlayer.play.setImageResource(R.drawable.ic_play);
                    MediaPlayerService.resetPlayer();
                    if (MusicPlayer.playStatusText != null)
                        MusicPlayer.playStatusText.setText("");
                } else {

                    MediaPlayerService.mediaPlayer.start();
                    MediaPlayerService.playing = true;
                    if (MusicPlayer.play != null)
                        MusicPlayer.play.setImageResource(R.drawable.ic_pause);
                }
            }

            // The notification is refreshed after either toggle branch, so its controls match the
            // new playing flag.
            MediaPlayerService.updateNotification(mediaPlayerService);
        }
        else if (action.equals("ADJUST_INTENSITY")) {

            Bundle extras = intent.getExtras();
            // A missing extras bundle or missing key makes the broadcast do nothing, and the
            // notification is not refreshed.
            if (extras != null && extras.containsKey("intensity")) {
            String intensityLevel = extras.getString("intensity");

            // Calling equals on the literal tolerates a null extra value; any value other than
            // "add" or "minus" is ignored.
            if ("add".equals(intensityLevel)) {
                // Step forward, wrapping around after the last of the 8 items
                MusicPlayer.currentIndex++;
                // Example: index 7 becomes 8, which wraps to 0, so the valid range stays 0 to 7.
                if(MusicPlayer.currentIndex==8)
                {
                    MusicPlayer.currentIndex=0;
                }

                if (MusicPlayer.screen != null)
                    MusicPlayer.screen.showNext();
                MusicPlayer.updateSongTitle(MusicPlayer.currentIndex);

                // The current track is paused before startPlayback, so two tracks never sound at
                // once.
                if (MediaPlayerService.mediaPlayer != null)
                    MediaPlayerService.mediaPlayer.pause();
                mediaPlayerService.startPlayback();
                MediaPlayerService.updateNotification(mediaPlayerService);

            } else if ("minus".equals(intensityLevel)) {
                // Step back, wrapping around before the first item
                MusicPlayer.currentIndex--;
                // Example: index 0 becomes -1, which wraps to 7, the last position.
                if(MusicPlayer.currentIndex<0)
                {
                    MusicPlayer.currentIndex=7;
                }
                if (MusicPlayer.screen != null)
                    MusicPlayer.screen.showPrevious();
                MusicPlayer.updateSongTitle(MusicPlayer.currentIndex);
                if (MediaPlayerService.mediaPlayer != null)
                    MediaPlayerService.mediaPlayer.pause();
                mediaPlayerService.startPlayback();
                MediaPlayerService.updateNotification(mediaPlayerService);
            }

        }

        }

        // Handle stop action
        else if (action.equals("ACTION_STOP_SERVICE")) {
            // pausePlayback and resetPlayer are static and run before stopSelf on the captured
            // instance, so playback state is cleared before the service stops.
            MediaPlayerService.pausePlayback();
            MediaPlayerService.resetPlayer();
            mediaPlayerService.stopSelf();
        }
    }
}
