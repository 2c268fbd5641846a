// Stand-in for Firebase Analytics (FirebaseAnalytics): one shared instance whose measurement
// client `a` keeps the logged events and writes them to the log; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.e0_2;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final e0_2 a;

    private FirebaseAnalytics(e0_2 measurement) {
        this.a = measurement;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(new e0_2());
        }
        return instance;
    }

    public static final class Param {
        public static final String SCREEN_CLASS = "screen_class";

        private Param() {
        }
    }
}
