/*
 * Receives Firebase Cloud Messaging messages and, for any message with a notification payload,
 * posts a local notification showing its body. Tapping that notification opens Splash with the
 * body in the "dailyMessage" extra. The channel id comes from a string resource, and on Android O
 * and later the channel is created just before each post.
 */
package com.teltalio.meditation.mantra.chant.healing.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.teltalio.meditation.mantra.chant.healing.R;
import com.teltalio.meditation.mantra.chant.healing.Splash;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Objects;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Handle data payload
        if (remoteMessage.getData().size() > 0) {

            Map<String, String> notificationData = remoteMessage.getData();

            Objects.toString(notificationData);

        }
        // Handle notification payload
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification().getBody());
        }
    }


    // Method to show a notification
    public final void showNotification(String message) {
        // Splash receives the message text under "dailyMessage"; the receiving screen must read
        // that same key.
        Intent intent = new Intent(this, Splash.class);
        intent.putExtra("dailyMessage", message);

        PendingIntent pendingIntent;
        // From Android 12 (S) every PendingIntent must declare whether it is mutable, so
        // FLAG_IMMUTABLE is added there. Both branches use request code 0 with
        // FLAG_UPDATE_CURRENT, so each new message replaces the extras of the existing
        // PendingIntent. An older notification still showing would then open with the newest text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Below S, FLAG_ONE_SHOT lets the PendingIntent be sent only once.
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String channelId = getString(R.string.default_notification_channel_id);
        // The sound set on the builder applies only before Android O; from O on, the channel's
        // sound setting is used instead.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_logo)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Create the notification channel on Android O and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating a channel with an existing id keeps its importance and the user's
            // settings, so calling this on every message does not reset them. The channel's
            // visible name is the id string itself.
            notificationManager.createNotificationChannel(
                    new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }

        // A fixed id of 0 makes each new notification replace the previous one instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

}
