// Stand-in for Firebase Remote Config (ConfigCacheClient): holds one ConfigContainer (defaults,
// fetched or active) in memory.
package configstore;

import com.google.android.gms.internal.play_billing.J0_2;

import tasks.Operation;
import tasks.OperationImpl;

public final class ConfigCache {
    private OperationImpl current = J0_2.i(null);

    // The operation finishes with the stored container.
    public synchronized OperationImpl put(ConfigContainer container) {
        current = J0_2.i(container);
        return current;
    }

    // An operation whose result is the stored container (null when nothing has been stored).
    public synchronized Operation get() {
        return current;
    }
}
