// Stand-in for Google Mobile Ads: a holds the platform's API level.
package com.google.android.gms.internal.ads;

import android.os.Build;

public final class gs {
    public static int a = Build.VERSION.SDK_INT;
}
