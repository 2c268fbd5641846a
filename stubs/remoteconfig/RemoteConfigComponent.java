// Stand-in for Firebase Remote Config (RemoteConfigComponent): builds the one RemoteConfig of the
// app. The config and fetch executors run work at once on the calling thread.
package remoteconfig;

import android.content.Context;

import configstore.ConfigCache;
import configstore.FetchHandler;
import configstore.FetchMetadata;

import executors.ImmediateExecutor;

import java.io.File;

public final class RemoteConfigComponent {
    private final Context context;
    private RemoteConfig remoteConfig;

    public RemoteConfigComponent(Context context) {
        this.context = context;
    }

    public synchronized RemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {
            FetchMetadata metadata = new FetchMetadata(
                    context.getSharedPreferences("remote_config_metadata", Context.MODE_PRIVATE));
            FetchHandler fetchHandler = new FetchHandler(ImmediateExecutor.INSTANCE, metadata, new ConfigCache(),
                    new File(context.getFilesDir(), "remote_config.json"));
            remoteConfig = new RemoteConfig(context, ImmediateExecutor.INSTANCE, new ConfigCache(), new ConfigCache(),
                    fetchHandler);
        }
        return remoteConfig;
    }
}
