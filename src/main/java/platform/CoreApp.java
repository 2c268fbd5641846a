package platform;

import android.content.Context;

/** An app's context and options, as handed to core.installation.InstallationIdStore. */
public final class CoreApp {
    public final Context applicationContext;
    public final CoreOptions options;

    public CoreApp(Context applicationContext, CoreOptions options) {
        this.applicationContext = applicationContext;
        this.options = options;
    }

    /** An app is checked before use; nothing here deletes one, so it always passes. */
    public void ensureActive() {
    }
}
