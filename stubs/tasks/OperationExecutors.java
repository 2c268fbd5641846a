// Stand-in for the Google Play services Tasks API (TaskExecutors): the main-thread executor.
package tasks;

import util.DefaultExecutor;

public final class OperationExecutors {
    public static final DefaultExecutor mainThread = new DefaultExecutor();
}
