// Stand-in for Google Mobile Ads: the audio attributes that Ly hands to yM.c.
package com.google.android.gms.internal.ads;

public final class kq {
}
