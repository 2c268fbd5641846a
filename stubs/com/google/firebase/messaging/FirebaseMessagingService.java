// Stand-in for Firebase Cloud Messaging (FirebaseMessagingService): there is no push channel, so
// a message is delivered by starting the service with an intent whose extras hold it:
//   "gcm.notification.body"  the notification body (absent: the message has no notification)
//   "from"                   the sender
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
    private static final String EXTRA_FROM = "from";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                if (!key.equals(EXTRA_BODY) && !key.equals(EXTRA_FROM)) {
                    data.put(key, String.valueOf(extras.get(key)));
                }
            }
            RemoteMessage.Notification notification = extras.containsKey(EXTRA_BODY)
                    ? new RemoteMessage.Notification(extras.getString(EXTRA_BODY))
                    : null;
            onMessageReceived(new RemoteMessage(extras.getString(EXTRA_FROM), data, notification));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
