// Stand-in for Firebase Remote Config (ConfigFetchHandler): fetches the published values. The
// stand-in backend is a JSON object in remote_config.json in the app's files folder; no file
// means nothing is published.
package configstore;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.Operation;
import tasks.OperationImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class FetchHandler {
    // Minimum fetch interval, in seconds, when none has been stored: 12 hours.
    public static final long defaultMinimumFetchInterval = 12 * 60 * 60;

    public final Executor executor;
    public final FetchMetadata metadata;
    public final ConfigCache fetchedCache;
    // Extra request headers; nothing adds any.
    public final Map<String, String> customHeaders = new HashMap<>();
    private final File backendFile;

    public FetchHandler(Executor executor, FetchMetadata metadata, ConfigCache fetchedCache, File backendFile) {
        this.executor = executor;
        this.metadata = metadata;
        this.fetchedCache = fetchedCache;
        this.backendFile = backendFile;
    }

    // Within the minimum interval after the last successful fetch, the cached fetched values are
    // reused; otherwise the backend is read and its values become the fetched cache. A backend
    // that cannot be read or parsed gives a failed operation and changes nothing.
    public Operation fetch(Operation cached, long minimumFetchIntervalSeconds) {
        long now = System.currentTimeMillis();
        long lastFetch = metadata.preferences.getLong("last_successful_fetch_time_in_millis", 0L);
        if (cached.isSuccessful() && cached.getResult() != null
                && now < lastFetch + minimumFetchIntervalSeconds * 1000L) {
            return cached;
        }
        ConfigContainer published;
        try {
            published = new ConfigContainer(readBackend());
        } catch (IOException | JSONException e) {
            OperationImpl failed = new OperationImpl();
            failed.setException(e);
            return failed;
        }
        metadata.preferences.edit().putLong("last_successful_fetch_time_in_millis", now).commit();
        return fetchedCache.put(published);
    }

    private JSONObject readBackend() throws IOException, JSONException {
        if (!backendFile.exists()) {
            return new JSONObject();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(backendFile)) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
        }
        return new JSONObject(bytes.toString("UTF-8"));
    }
}
