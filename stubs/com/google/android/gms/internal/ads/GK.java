// Stand-in for Google Mobile Ads: a provider; d gives its value.
package com.google.android.gms.internal.ads;

public interface GK {
    Object d();
}
