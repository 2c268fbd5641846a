// Stand-in for Firebase's component registry (FirebaseApp and its components): set up with the
// app's Context by RegistryInitProvider; hands out the RemoteConfigComponent.
package components;

import android.content.Context;

import remoteconfig.RemoteConfigComponent;

import java.util.HashMap;
import java.util.Map;

public final class ComponentRegistry {
    private static ComponentRegistry defaultRegistry;

    private final Map<Class<?>, Object> components = new HashMap<>();

    private ComponentRegistry(Context context) {
        components.put(RemoteConfigComponent.class, new RemoteConfigComponent(context));
    }

    public static synchronized void initialize(Context context) {
        defaultRegistry = new ComponentRegistry(context);
    }

    public static synchronized ComponentRegistry getDefault() {
        if (defaultRegistry == null) {
            throw new IllegalStateException("ComponentRegistry is not initialized: RegistryInitProvider has not run");
        }
        return defaultRegistry;
    }

    public Object get(Class<?> type) {
        return components.get(type);
    }
}
