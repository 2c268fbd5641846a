// Stand-in for Google Mobile Ads: what a data source is asked to open; a is its URI.
package com.google.android.gms.internal.ads;

import android.net.Uri;

public final class kD {
    public Uri a;
}
