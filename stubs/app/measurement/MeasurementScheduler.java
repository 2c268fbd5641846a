// Stand-in for Firebase Analytics: the measurement worker; post keeps each task and runs it on the
// main looper.
package app.measurement;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementScheduler {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<Runnable> posted = new ArrayList<>();

    public synchronized void post(Runnable task) {
        posted.add(task);
        handler.post(task);
    }
}
