/*
 * Runs playback of bundled audio tracks as a foreground service with a custom notification, and
 * keeps its player, flags and sleep timer in static fields so the MusicPlayer screen and the
 * broadcast receivers can reach them without binding. onStartCommand posts the notification
 * through buildRemoteViews and buildNotification, then startPlayback requests audio focus and,
 * once it is granted, swaps in a player for MusicPlayer.currentIndex. onCreate runs before that
 * and sets instance, prefs, the managers and the notification channel that the later steps read.
 * Focus changes and the static helpers update the shared playing flag and refresh notification
 * 1002; onDestroy and onTaskRemoved tear this state down.
 */
package com.teltalio.meditation.mantra.chant.healing;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.teltalio.meditation.mantra.chant.healing.utils.MyBroadcastReceiver;

import app.callbacks.AppBroadcastReceiver;
import app.callbacks.PlaybackCompletionListener;

import app.support.PreferenceStore;

@SuppressLint("WrongConstant")
public class MediaPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener {
    // --- Static fields for cross-component access ---
    public static MediaPlayer mediaPlayer;
    /**
     * Mirrors whether audio should be playing; buildRemoteViews reads it to choose between the
     * pause and play buttons.
     */
    public static boolean playing = false;
    public static boolean timerActive = false;
    public static CountDownTimer sleepTimer = null;
    /**
     * Written to preferences under "timerTimeLeft" by onDestroy, and only while a sleep timer is
     * active with time remaining.
     */
    public static long timeLeft = 0;
    public static PreferenceStore prefs = null;
    public static boolean isRunning = false;
    public static NotificationManager notificationManager = null;
    /**
     * Set first in onCreate and cleared at the end of onDestroy, so updateNotification does
     * nothing while no service exists.
     */
    public static MediaPlayerService instance = null;
    public MyBroadcastReceiver receiver;

    /**
     * Indexed by MusicPlayer.currentIndex in startPlayback, so a valid index runs from 0 to 7.
     */
    public static final int[] trackIds = {
            R.raw.track_1,
            R.raw.track_2,
            R.raw.track_3,
            R.raw.track_4,
            R.raw.track_5,
            R.raw.track_6,
            R.raw.track_7,
            R.raw.track_8
    };

    public AudioManager audioManager;
    // This holds a reference to the registered receiver to unregister it later
    public AppBroadcastReceiver noisyReceiver;
    /**
     * Kept after the request so that onDestroy on Android O and later abandons that same request.
     */
    public AudioFocusRequest focusRequest;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // --- Notification & Remote Views ---
    public static NotificationCompat.Builder buildNotification(Context context, RemoteViews remoteViews) {
        // The app icon is decoded and scaled to 52 by 52 pixels with filtering off, on each
        // rebuild of the notification.
        Bitmap largeIcon = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon), 52, 52, false);
        Intent notificationIntent = new Intent(context, MusicPlayer.class);
        notificationIntent.putExtra("viewID", MusicPlayer.currentIndex);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent, so tapping the
        // notification always carries the track index from the latest rebuild. CLEAR_TOP with
        // SINGLE_TOP reuses a MusicPlayer already on top rather than stacking a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 4, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
        // The channel id must match the channel that onCreate creates on Android 26 and later, or
        // the notification has no channel there.
        return new NotificationCompat.Builder(context, "chakra_media_channel")
                .setSmallIcon(R.drawable.app_icon)
                .setLargeIcon(largeIcon)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentTitle(context.getString(R.string.app_name))
                .setTicker("Play music in background")
                .setCustomContentView(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false);
    }

    public static RemoteViews buildRemoteViews(Context context) {
        // Primary filter switch button intent
        Intent upIntent = new Intent(context, MyBroadcastReceiver.class).setAction("ACTION_SWITCH_FILTER");
        PendingIntent upPendingIntent = PendingIntent.getBroadcast(context, 0, upIntent, PendingIntent.FLAG_IMMUTABLE);
        // Secondary add intensity button intent
        Intent upIntent2 = new Intent(context, MyBroadcastReceiver.class)
                .setAction("ADJUST_INTENSITY").putExtra("intensity", "add");
        // The add and minus intents share an action and differ only in their extras, which
        // PendingIntent matching ignores; the separate request codes 1 and 2 keep them from
        // collapsing into one PendingIntent.
        PendingIntent upPendingIntent2 = PendingIntent.getBroadcast(context, 1, upIntent2, PendingIntent.FLAG_IMMUTABLE);
        // Tertiary minus intensity button intent
        Intent upIntent3 = new Intent(context, MyBroadcastReceiver.class)
                .setAction("ADJUST_INTENSITY").putExtra("intensity", "minus");
        PendingIntent upPendingIntent3 = PendingIntent.getBroadcast(
                context, 2, upIntent3, PendingIntent.FLAG_IMMUTABLE
        );
        // Final stop service intent
        Intent upIntent4 = new Intent(context, MyBroadcastReceiver.class).setAction("ACTION_STOP_SERVICE");
        PendingIntent upPendingIntent4 = PendingIntent.getBroadcast(context, 3, upIntent4, PendingIntent.FLAG_IMMUTABLE);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        remoteViews.setTextViewText(R.id.notification_title, context.getString(R.string.app_name));
        // Safe song title for notification
        String songTitle = "";
        // The bounds check means an index of -1, or one past the end of the title array, leaves
        // the message line empty instead of throwing.
        if (MusicPlayer.songTitles != null && MusicPlayer.currentIndex >= 0 && MusicPlayer.currentIndex < MusicPlayer.songTitles.length) {
            songTitle = MusicPlayer.songTitles[MusicPlayer.currentIndex];
        }
        remoteViews.setTextViewText(R.id.notification_message, songTitle);
        // Button setups
        remoteViews.setOnClickPendingIntent(R.id.notification_pause_button, upPendingIntent);
        // Pause and play share the switch-filter broadcast; only the visibility below decides
        // which of the two the user sees.
        remoteViews.setOnClickPendingIntent(R.id.notification_play_button, upPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.notification_add_button, upPendingIntent2);
        remoteViews.setOnClickPendingIntent(R.id.notification_minus_button, upPendingIntent3);
        remoteViews.setOnClickPendingIntent(R.id.notification_close_button, upPendingIntent4);
        if (playing) {
            remoteViews.setViewVisibility(R.id.notification_pause_button, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.notification_play_button, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.notification_play_button, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.notification_pause_button, View.GONE);
        }
        return remoteViews;
    }

    // --- Centralized Media Controls ---
    public static void resetPlayer() {
        // The timer is cancelled and dropped, so a later check for a non-null sleepTimer treats it
        // as gone; timeLeft keeps its last value.
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        // Restores full volume, which also undoes the 0.2 duck level set on a transient focus
        // loss.
        if (mediaPlayer != null) mediaPlayer.setVolume(1.0f, 1.0f);
        timerActive = false;
    }

    public static void pausePlayback() {
        // Acts only when the player is really playing, so calling this on a paused or missing
        // player leaves playing and the icon unchanged.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playing = false;
            // The screen's play button may not exist while no MusicPlayer screen is shown, hence
            // the null check before changing its icon.
            if (MusicPlayer.play != null) {
                MusicPlayer.play.setImageResource(R.drawable.ic_play_circle_outline);
            }
        }
    }

    /**
     * Does not refresh the notification itself; callers such as the focus-loss branch call
     * updateNotification afterwards.
     */
    public static void updateNotification(Context context) {
        if (notificationManager == null || instance == null) return;
        try {
            RemoteViews remoteViews = buildRemoteViews(context);
            NotificationCompat.Builder notificationBuilder = buildNotification(context, remoteViews);
            // Uses the same id as startForeground, so this replaces the foreground notification in
            // place rather than adding a second one.
            notificationManager.notify(1002, notificationBuilder.build());
        } catch (Exception e) { e.getMessage(); }
    }

    public final void startPlayback() {
        if (audioManager != null) {
            int result;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(new android.media.AudioAttributes.Builder()
                                .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                                .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build())
                        .setOnAudioFocusChangeListener(this)
                        .build();
                // On Android O and later the request object is stored in focusRequest; older
                // releases use the listener-based call below instead.
                result = audioManager.requestAudioFocus(focusRequest);
            } else {
                result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            // If focus is denied, nothing changes: the old player stays, playing is not set and
            // the notification is not refreshed.
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                playing = true;
                // MusicPlayer.currentIndex must lie in 0..7 because trackIds has eight entries. It
                // is not range-checked here. The player held until now is released, so only one
                // plays.
                if (mediaPlayer != null) mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(getApplicationContext(), trackIds[MusicPlayer.currentIndex]);
                mediaPlayer.start();
                // Each new player needs its own completion listener because the previous player,
                // with its listener, was just released.
                mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener());
                // prefs is non-null here because onCreate sets it before any start command reaches
                // this method; the looping flag defaults to off.
                mediaPlayer.setLooping(prefs.preferences.getBoolean("repeatState", false));
                updateNotification(this);
            }
        }
    }

    // --- AUDIO FOCUS ---
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (mediaPlayer == null) return;
        switch (focusChange) {
            // Regaining focus restores full volume first, then resumes only a paused player, so a
            // player that is still playing after a duck just gets louder.
            case AudioManager.AUDIOFOCUS_GAIN:
                mediaPlayer.setVolume(1.0f, 1.0f);
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    playing = true;
                    updateNotification(this);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss goes through pausePlayback, which also switches the screen's
                // button to the play icon.
                pausePlayback();
                updateNotification(this);
                break;
            // A transient loss pauses the player directly, so unlike AUDIOFOCUS_LOSS it does not
            // change MusicPlayer.play. A later AUDIOFOCUS_GAIN resumes playback.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playing = false;
                    updateNotification(this);
                }
                break;
            // Ducking lowers the volume to 0.2 without pausing; the GAIN branch or resetPlayer
            // later restores 1.0.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                mediaPlayer.setVolume(0.2f, 0.2f);
                break;
        }
    }

    @Override
    public void onCreate() {
        // Set before anything else so that updateNotification, which checks instance, works from
        // the first call.
        instance = this; // Assign the instance right away
        prefs = new PreferenceStore(this, 0);

        // A placeholder player exists from creation; startPlayback releases it and creates one
        // bound to a track.
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // BroadcastReceiver for notification buttons
        IntentFilter filter = new IntentFilter("ACTION_SWITCH_FILTER");
        filter.addAction("ADJUST_INTENSITY");
        receiver = new MyBroadcastReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later a runtime receiver must state whether it is exported; it is
            // registered as not exported here.
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

        // Change of audio output receiver
        IntentFilter noisyFilter = new IntentFilter(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        noisyReceiver = new AppBroadcastReceiver(this, 0);
        registerReceiver(noisyReceiver, noisyFilter);

        // Create channel for Android 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel("chakra_media_channel", "Chakra Media",
                    NotificationManager.IMPORTANCE_LOW);
            // The channel is silent, without vibration or badge, and shows its content on the lock
            // screen.
            serviceChannel.setSound(null, null);
            serviceChannel.enableVibration(false);
            serviceChannel.setShowBadge(false);
            serviceChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(serviceChannel);
        }
    }

    @Override
    public void onDestroy() {
        if (audioManager != null) {
            // With no stored request object, as when focus was never requested, this falls back to
            // the listener-based abandon call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            } else {
                audioManager.abandonAudioFocus(this);
            }
        }
        // Unregister the audio receiver to prevent leaks
        if (noisyReceiver != null) {
            try {
                unregisterReceiver(noisyReceiver);
            } catch (Exception e) { e.getMessage(); }
            noisyReceiver = null;
        }

        // Notification cleanup
        if (notificationManager != null) notificationManager.cancel(1002);
        // MediaPlayer cleanup
        if (mediaPlayer != null) {
            // The player is stopped only while playing, then released and cleared so that static
            // users see null instead of a released player.
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Timer cleanup
        if (sleepTimer != null) {
            // The remaining time is saved before the timer is cancelled, so a later session can
            // read "timerTimeLeft"; an inactive or finished timer saves nothing.
            if (timerActive && timeLeft > 0) {
                prefs.preferences.edit().putLong("timerTimeLeft", timeLeft).apply();
            }
            sleepTimer.cancel();
            sleepTimer = null;
        }
        try {
            // Failures when unregistering are swallowed, so teardown continues and instance is
            // still cleared.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.getMessage();
        }
        instance = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The foreground notification is posted before playback is requested; any exception in
        // either step stops the service.
        try {
            RemoteViews remoteViews = buildRemoteViews(this);
            NotificationCompat.Builder notificationBuilder = buildNotification(this, remoteViews);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android Q on, the media-playback service type is passed along with the
                // notification.
                startForeground(1002, notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                startForeground(1002, notificationBuilder.build());
            }
            // Each start command restarts the current track from the beginning, since
            // startPlayback releases the existing player.
            startPlayback();
        } catch (Exception e) {
            e.getMessage();
            stopSelf();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // new start commands are pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Called when the app's task is removed; the sleep timer is cancelled and the notification
        // cleared before stopSelf leads to onDestroy.
        resetPlayer();
        if (notificationManager != null) {
            notificationManager.cancel(1002);
        }
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }
}
