// Stand-in for Firebase Analytics: a() readies the measurement flags before one is read; the
// stand-in's flags (app.measurement.MeasurementFlags) need no readying.
package com.google.android.gms.internal.measurement;

public final class A4 {
    public static void a() {
    }
}
