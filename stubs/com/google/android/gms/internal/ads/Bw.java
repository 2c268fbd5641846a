// Stand-in for Google Mobile Ads: the routed audio device that Ly hands to yM.c.
package com.google.android.gms.internal.ads;

public final class Bw {
}
