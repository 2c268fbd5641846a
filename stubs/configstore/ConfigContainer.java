// Stand-in for Firebase Remote Config (ConfigContainer): one set of config values, key to value.
package configstore;

import com.google.android.gms.internal.ads.xO;

import org.json.JSONObject;

public final class ConfigContainer {
    public final JSONObject configs;

    public ConfigContainer(JSONObject configs) {
        this.configs = configs;
    }

    public static xO newBuilder() {
        return new xO();
    }
}
