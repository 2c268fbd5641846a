// Stand-in for the Google Play services Tasks API (the main-thread executor): posts each command
// to the main Looper.
package util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class DefaultExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
