// Stand-in for Firebase Remote Config (ConfigContainer.Builder): b holds the values, a() builds
// the container.
package com.google.android.gms.internal.ads;

import configstore.ConfigContainer;

import org.json.JSONException;
import org.json.JSONObject;

public final class xO {
    public JSONObject b = new JSONObject();

    // The container gets its own copy, so later changes to b do not reach it.
    public ConfigContainer a() throws JSONException {
        return new ConfigContainer(new JSONObject(b.toString()));
    }
}
