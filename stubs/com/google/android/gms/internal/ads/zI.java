// Stand-in for Google Mobile Ads: a listener handed to a data source.
package com.google.android.gms.internal.ads;

public interface zI {
}
