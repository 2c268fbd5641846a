// Stand-in for Firebase Remote Config (setConfigSettingsAsync's work): stores the settings in the
// fetch metadata. Run on the config executor.
package callables;

import remoteconfig.RemoteConfig;
import settings.ConfigSettings;

import java.util.concurrent.Callable;

public final class SettingsCallable implements Callable<Object> {
    public final int kind;
    public final RemoteConfig remoteConfig;
    public final ConfigSettings settings;

    public SettingsCallable(int kind, RemoteConfig remoteConfig, ConfigSettings settings) {
        this.kind = kind;
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Object call() {
        remoteConfig.fetchHandler.metadata.preferences.edit()
                .putLong("fetch_timeout_in_seconds", settings.fetchTimeoutSeconds)
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalSeconds)
                .commit();
        return null;
    }
}
