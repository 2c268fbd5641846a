// Stand-in for Google Mobile Ads: the ad flags; La is the second switch for loading ads in the background, off.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class x8 {
    public static final q8 La = new q8(Boolean.FALSE);

    // The flags have fixed values here, so there is nothing to read for the context.
    public static void a(Context context) {
    }
}
