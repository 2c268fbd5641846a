// Stand-in for Google Mobile Ads: the executor ad loads may run on.
package common;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BackgroundExecutors {
    public static final Executor executor = Executors.newCachedThreadPool();
}
