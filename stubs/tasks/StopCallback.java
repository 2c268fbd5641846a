// Stand-in for the Google Play services Tasks API (the on-stop callback of activity-scoped
// listeners): kept by an activity's LifecycleHostFragment, it cancels its entries when the activity stops.
package tasks;

import lifecycle.LifecycleHostFragment;

import java.util.ArrayList;
import java.util.List;

public final class StopCallback {
    private final List<CompletionListenerEntry> entries = new ArrayList<>();

    public StopCallback(LifecycleHostFragment host) {
        host.addCallback("TaskOnStopCallback", this);
    }

    public synchronized void register(CompletionListenerEntry entry) {
        entries.add(entry);
    }

    public synchronized void onStop() {
        for (CompletionListenerEntry entry : entries) {
            entry.cancel();
        }
        entries.clear();
    }
}
