// Stand-in for Firebase Remote Config (activate): makes the fetched values the active ones. The
// operation finishes with true, or with false when nothing has been fetched.
package remoteconfig;

import com.google.android.gms.internal.play_billing.J0_2;

import configstore.ConfigContainer;

import tasks.Operation;

import java.util.function.Function;

public final class ActivateContinuation implements Function<Object, Operation> {
    public final RemoteConfig remoteConfig;

    public ActivateContinuation(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public Operation apply(Object unused) {
        ConfigContainer fetched = (ConfigContainer) remoteConfig.fetchHandler.fetchedCache.get().getResult();
        if (fetched == null) {
            return J0_2.i(Boolean.FALSE);
        }
        remoteConfig.activatedCache.put(fetched);
        return J0_2.i(Boolean.TRUE);
    }
}
