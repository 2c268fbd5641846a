// Stand-in for Google Mobile Ads: audio capabilities; c(...) reads them from a broadcast, which
// here means keeping the broadcast's intent.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.Intent;

public final class yM {
    public final Intent intent;

    public yM(Intent intent) {
        this.intent = intent;
    }

    public static yM c(Context context, Intent intent, kq attributes, Bw device) {
        return new yM(intent);
    }
}
