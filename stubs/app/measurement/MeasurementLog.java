// Stand-in for Firebase Analytics: the measurement log; each channel keeps its messages and writes
// them to the Android log.
package app.measurement;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementLog {
    public final Channel warning = new Channel(Log.WARN);
    public final Channel verbose = new Channel(Log.VERBOSE);

    public static final class Channel {
        public final int priority;
        public final List<String> messages = new ArrayList<>();

        public Channel(int priority) {
            this.priority = priority;
        }

        public synchronized void log(String message) {
            messages.add(message);
            Log.println(priority, "Measurement", message);
        }
    }
}
