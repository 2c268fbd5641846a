// Stand-in for Firebase Analytics: the measurement runtime with its log, flags and worker.
package app.measurement;

public final class MeasurementRuntime {
    public MeasurementLog log = new MeasurementLog();
    public MeasurementFlags config = new MeasurementFlags();
    public MeasurementScheduler scheduler = new MeasurementScheduler();

    /** Throws IllegalStateException when the component has not been created. */
    public static void checkReady(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
