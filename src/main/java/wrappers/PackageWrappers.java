/*
 * Wraps a Context so package information is read through its PackageManager; of() and the
 * constructor do the same thing, each giving a new wrapper.
 */
package wrappers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Reads package information through the given context's PackageManager. */
public final class PackageWrappers {
    public final Context context;

    public PackageWrappers(Context context) {
        this.context = context;
    }

    public static PackageWrappers of(Context context) {
        return new PackageWrappers(context);
    }

    /**
     * Takes the flags before the package name, the reverse of PackageManager's own order.
     */
    public PackageInfo getPackageInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
