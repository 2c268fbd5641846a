// Stand-in for Firebase Cloud Messaging (RemoteMessage): a message delivered to
// FirebaseMessagingService, with its data and its notification body.
package com.google.firebase.messaging;

import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public final Map<String, String> getData() {
        return data;
    }

    // Null when the message has no notification part.
    public final Notification getNotification() {
        return notification;
    }

    public static final class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public final String getBody() {
            return body;
        }
    }
}
