// Stand-in for Google Mobile Ads: the value ll provides.
package com.google.android.gms.internal.ads;

public final class hl {
}
