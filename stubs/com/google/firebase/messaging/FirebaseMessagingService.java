// Stand-in for Firebase Cloud Messaging (FirebaseMessagingService): there is no push channel, so
// a message is delivered by starting the service with an intent whose extras hold it:
//   "gcm.notification.body"  the notification body (absent: the message has no notification)
//   any other extra          a data entry (key -> String.valueOf(value))
// onStartCommand builds the RemoteMessage, calls onMessageReceived on the calling thread, then
// stops this start.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    private static final String EXTRA_BODY = "gcm.notification.body";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                if (!key.equals(EXTRA_BODY)) {
                    data.put(key, String.valueOf(extras.get(key)));
                }
            }
            RemoteMessage.Notification notification = extras.containsKey(EXTRA_BODY)
                    ? new RemoteMessage.Notification(extras.getString(EXTRA_BODY))
                    : null;
            onMessageReceived(new RemoteMessage(data, notification));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
