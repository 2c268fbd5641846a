// Stand-in for the Google Play services Tasks API (a completion-listener registration): a listener
// and the executor it runs on; once cancelled it is no longer called.
package tasks;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class CompletionListenerEntry {
    public final Executor executor;
    private Consumer<Operation> listener;

    public CompletionListenerEntry(Executor executor, Consumer<Operation> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void onComplete(Operation operation) {
        executor.execute(() -> {
            Consumer<Operation> current;
            synchronized (this) {
                current = listener;
            }
            // Checked when the listener is due to run, so a cancel after posting still holds.
            if (current != null) {
                current.accept(operation);
            }
        });
    }

    public synchronized void cancel() {
        listener = null;
    }
}
