package com.google.android.material.navigation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * Static outlines of platform calls made by MusicPlayer, MediaPlayerService and
 * MyFirebaseMessagingService.
 */
public final class a {

    // Starts the service in the foreground (API 26+).
    public static void u(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    // A new focus request builder for AUDIOFOCUS_GAIN.
    public static AudioFocusRequest.Builder e() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    // Registers a receiver that other apps cannot send to (API 33+).
    public static void t(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    // The media playback channel, low importance.
    public static NotificationChannel b() {
        return new NotificationChannel("chakra_media_channel", "Chakra Media", NotificationManager.IMPORTANCE_LOW);
    }

    // No sound.
    public static void p(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    // No vibration.
    public static void A(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    // No badge.
    public static void C(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    // Shown in full on the lock screen.
    public static void D(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    // Abandons the focus taken with the given request.
    public static void s(AudioManager audioManager, AudioFocusRequest focusRequest) {
        audioManager.abandonAudioFocusRequest(focusRequest);
    }

    // A default-importance channel; its id is also its name.
    public static NotificationChannel d(String id) {
        return new NotificationChannel(id, id, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
