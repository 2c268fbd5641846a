// Stand-in for Firebase Analytics (a log-event task): when run, adds itself to its measurement
// client's events and writes the event to the log. Nothing is sent.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Log;

public final class q0_2 implements Runnable {
    public final e0_2 measurement;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean flag;

    public q0_2(e0_2 measurement, String origin, String name, Bundle params, boolean flag) {
        this.measurement = measurement;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.flag = flag;
    }

    @Override
    public final void run() {
        measurement.events.add(this);
        Log.i("FirebaseAnalytics", "Logged event: " + name + " " + params);
    }
}
