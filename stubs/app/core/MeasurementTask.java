// Stand-in for Firebase Analytics: a task of the given kind for the measurement worker (12: triggers
// are available). Nothing is sent; running it writes a verbose line to the runtime's log.
package app.core;

import app.measurement.MeasurementRuntime;

public final class MeasurementTask implements Runnable {
    public final MeasurementRuntime runtime;
    public final int kind;

    public MeasurementTask(MeasurementRuntime runtime, int kind) {
        this.runtime = runtime;
        this.kind = kind;
    }

    @Override
    public void run() {
        runtime.log.verbose.log("Measurement task " + kind + " ran");
    }
}
