// Stand-in for Firebase Analytics: the measurement flags; a flag is on while it is in enabled.
package app.measurement;

import java.util.HashSet;
import java.util.Set;

public final class MeasurementFlags {
    public static final String triggerNotification = "trigger_notification";
    public final Set<String> enabled = new HashSet<>();

    public synchronized boolean isEnabled(String appId, String flag) {
        return enabled.contains(flag);
    }
}
