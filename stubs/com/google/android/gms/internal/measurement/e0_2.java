// Stand-in for Firebase Analytics (the measurement client behind FirebaseAnalytics.a): runs the
// event tasks handed to f; `events` keeps every logged event in order. Nothing is sent.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public final class e0_2 {
    public final List<q0_2> events = new ArrayList<>();

    public final void f(q0_2 task) {
        task.run();
    }
}
