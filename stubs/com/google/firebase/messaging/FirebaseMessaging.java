// Stand-in for Firebase Messaging: b(task, delaySeconds) runs a task on the main looper after the delay.
package com.google.firebase.messaging;

import android.os.Handler;
import android.os.Looper;

public final class FirebaseMessaging {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void b(Runnable task, long delaySeconds) {
        handler.postDelayed(task, delaySeconds * 1000L);
    }
}
