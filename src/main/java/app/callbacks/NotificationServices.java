/*
 * Fetches the NotificationManager system service by class and returns it as a plain Object for
 * callers to cast.
 */
package app.callbacks;

import android.app.NotificationManager;
import android.content.Context;

public abstract class NotificationServices {
    public static Object getNotificationManager(Context c) {
        return c.getSystemService(NotificationManager.class);
    }
}
