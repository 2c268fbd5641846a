// Stand-in for Google Mobile Ads: the native ad type; with no inventory none is ever loaded.
package com.google.android.gms.ads.nativead;

public class NativeAd {
}
