package com.google.android.gms.internal.ads;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * Static outline of startForeground with the media playback type (API 29+), used by
 * MediaPlayerService under the notification id 1002.
 */
public final class IN {

    public static void j(Service service, Notification notification) {
        service.startForeground(1002, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }
}
