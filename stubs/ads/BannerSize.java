// Stand-in for Google Mobile Ads: a banner size, the width in dp it was asked for.
package ads;

import android.content.Context;

public final class BannerSize {
    public final int width;

    public BannerSize(int width) {
        this.width = width;
    }

    public static BannerSize forWidth(Context context, int width) {
        return new BannerSize(width);
    }
}
