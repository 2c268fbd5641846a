// Stand-in for Firebase Analytics (FirebaseAnalytics): one shared instance; logEvent keeps each
// event, name and parameters, in `events` and writes it to the log. Nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(Pair.create(name, params));
        Log.i("FirebaseAnalytics", "Logged event: " + name + " " + params);
    }

    public static final class Param {
        public static final String SCREEN_CLASS = "screen_class";

        private Param() {
        }
    }
}
