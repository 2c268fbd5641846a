package platform;

import android.content.Context;

/** An app's context and options, as handed to core.installation.InstallationIdStore. */
public final class CoreApp {
    public final Context applicationContext;
    public final CoreOptions options;
    public boolean deleted;

    public CoreApp(Context applicationContext, CoreOptions options) {
        this.applicationContext = applicationContext;
        this.options = options;
    }

    /** Throws IllegalStateException once the app has been deleted. */
    public void ensureActive() {
        if (deleted) {
            throw new IllegalStateException("CoreApp was deleted");
        }
    }
}
