// Stand-in for Firebase Remote Config (FirebaseRemoteConfig): the caches, the fetch handler and
// the getters. A value is read from the active values, then the defaults, then false/0.
package remoteconfig;

import android.content.Context;

import configstore.ConfigCache;
import configstore.ConfigContainer;
import configstore.FetchHandler;

import java.util.concurrent.Executor;

public final class RemoteConfig {
    public final Context context;
    // The config executor: settings and activation run on it.
    public final Executor executor;
    public final ConfigCache defaultsCache;
    public final ConfigCache activatedCache;
    public final FetchHandler fetchHandler;

    public RemoteConfig(Context context, Executor executor, ConfigCache defaultsCache, ConfigCache activatedCache,
                        FetchHandler fetchHandler) {
        this.context = context;
        this.executor = executor;
        this.defaultsCache = defaultsCache;
        this.activatedCache = activatedCache;
        this.fetchHandler = fetchHandler;
    }

    // "true" (any case) and "1" are true.
    public boolean getBoolean(String key) {
        String value = getValue(key);
        return value != null && ("true".equalsIgnoreCase(value.trim()) || "1".equals(value.trim()));
    }

    // 0 when the value is missing or not a whole number.
    public long getLong(String key) {
        String value = getValue(key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private String getValue(String key) {
        String value = valueIn(activatedCache, key);
        return value != null ? value : valueIn(defaultsCache, key);
    }

    private static String valueIn(ConfigCache cache, String key) {
        ConfigContainer container = (ConfigContainer) cache.get().getResult();
        if (container == null || !container.configs.has(key)) {
            return null;
        }
        return container.configs.optString(key);
    }
}
