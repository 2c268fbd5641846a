// Stand-in for Google Mobile Ads: the ad flags; each reads as its default.
package client;

import com.google.android.gms.internal.ads.q8;

public final class FlagStore {
    public static final FlagStore instance = new FlagStore();
    public final Reader reader = new Reader();

    public static final class Reader {
        public Object get(q8 flag) {
            return flag.l();
        }
    }
}
