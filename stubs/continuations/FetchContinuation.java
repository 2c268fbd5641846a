// Stand-in for Firebase Remote Config (the fetch step chained after the cached fetched values):
// hands the cached values and the minimum interval to the fetch handler.
package continuations;

import configstore.FetchHandler;

import tasks.Operation;

import java.util.Map;
import java.util.function.Function;

public final class FetchContinuation implements Function<Operation, Operation> {
    public final FetchHandler handler;
    public final long minimumFetchIntervalSeconds;
    // Request headers; the file backend has no use for them.
    public final Map<String, String> headers;

    public FetchContinuation(FetchHandler handler, long minimumFetchIntervalSeconds, Map<String, String> headers) {
        this.handler = handler;
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
        this.headers = headers;
    }

    @Override
    public Operation apply(Operation cached) {
        return handler.fetch(cached, minimumFetchIntervalSeconds);
    }
}
