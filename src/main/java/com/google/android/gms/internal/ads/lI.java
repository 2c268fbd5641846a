/*
 * Wraps another vB, passing every call through to it, and keeps in b the URI of the most recent
 * open. The URI comes first from the spec and is then replaced by whatever the wrapped source
 * reports once its open returns or throws.
 */
package com.google.android.gms.internal.ads;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class lI implements vB {
    public final vB a;
    public Uri b;

    public lI(vB upstream) {
        this.a = upstream;
        // b starts as Uri.EMPTY, so it is non-null before the first open.
        b = Uri.EMPTY;
        Collections.emptyMap();
    }

    @Override
    public final void d(zI listener) {
        // Calling getClass throws NullPointerException for a null listener before it reaches the
        // wrapped source.
        listener.getClass();
        a.d(listener);
    }

    @Override
    public final long a(kD spec) throws IOException {
        vB upstream = this.a;
        // The requested URI is stored before opening, so b still holds it if the open throws or
        // the source later reports no URI.
        b = spec.a;
        Collections.emptyMap();
        try {
            return upstream.a(spec);
        } finally {
            // Remember the URI the wrapped source ended up on
            Uri uri = upstream.c();
            if (uri != null) {
                b = uri;
            }
            upstream.e();
        }
    }

    @Override
    public final int f(int offset, int length, byte[] buffer) throws zzfp, zzfu, zzgm, zzgp, zzgv, zzgz {
        return a.f(offset, length, buffer);
    }

    @Override
    public final Uri c() {
        return a.c();
    }

    @Override
    public final Map e() {
        return a.e();
    }

    @Override
    public final void j() throws IOException {
        a.j();
    }
}
