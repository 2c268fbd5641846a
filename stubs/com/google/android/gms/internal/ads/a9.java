// Stand-in for Google Mobile Ads: c is the flag for loading ads in the background; it is off.
package com.google.android.gms.internal.ads;

public final class a9 {
    public static final q8 c = new q8(Boolean.FALSE);
}
