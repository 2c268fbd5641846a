// Stand-in for Google Play services' lifecycle fragment (SupportLifecycleFragmentImpl): a
// view-less fragment added to an activity that keeps named callbacks and tells them when the
// activity stops.
package lifecycle;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import tasks.StopCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class LifecycleHostFragment extends Fragment {
    // The host fragment of each activity (filled in by the caller).
    public static final WeakHashMap<Activity, WeakReference<LifecycleHostFragment>> hosts = new WeakHashMap<>();

    private final Map<String, StopCallback> callbacks = new HashMap<>();

    public synchronized <T> T getCallbackOrNull(Class<T> type, String name) {
        return type.cast(callbacks.get(name));
    }

    public synchronized void addCallback(String name, StopCallback callback) {
        callbacks.put(name, callback);
    }

    @Override
    public void onStop() {
        super.onStop();
        List<StopCallback> current;
        synchronized (this) {
            current = new ArrayList<>(callbacks.values());
        }
        for (StopCallback callback : current) {
            callback.onStop();
        }
    }
}
