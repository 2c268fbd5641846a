// Stand-in for Google Mobile Ads: a data source that lI wraps.
package com.google.android.gms.internal.ads;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public interface vB {
    void d(zI listener);

    long a(kD spec) throws IOException;

    int f(int offset, int length, byte[] buffer) throws zzfp, zzfu, zzgm, zzgp, zzgv, zzgz;

    Uri c();

    Map e();

    void j() throws IOException;
}
