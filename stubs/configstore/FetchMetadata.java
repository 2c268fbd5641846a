// Stand-in for Firebase Remote Config (ConfigMetadataClient): the fetch settings and the time of
// the last successful fetch, kept in SharedPreferences.
package configstore;

import android.content.SharedPreferences;

public final class FetchMetadata {
    // Keys: "fetch_timeout_in_seconds", "minimum_fetch_interval_in_seconds",
    // "last_successful_fetch_time_in_millis".
    public final SharedPreferences preferences;

    public FetchMetadata(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
