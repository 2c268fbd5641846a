// Stand-in for Google Mobile Ads: an error a data source read can throw.
package com.google.android.gms.internal.ads;

import java.io.IOException;

public class zzfp extends IOException {
}
