// Stand-in for the Google Play services Tasks API (the Task implementation): an operation that is
// finished by setResult/setException and then tells each entry in `listeners` once.
package tasks;

import executors.ImmediateExecutor;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.Function;

public final class OperationImpl extends Operation {
    // Entries still to be told; an entry added after completion is told by flushIfComplete().
    public final Queue<CompletionListenerEntry> listeners = new ConcurrentLinkedQueue<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public synchronized Object getResult() {
        return result;
    }

    public void setResult(Object value) {
        synchronized (this) {
            complete = true;
            result = value;
        }
        flushIfComplete();
    }

    public void setException(Exception failure) {
        synchronized (this) {
            complete = true;
            exception = failure;
        }
        flushIfComplete();
    }

    // Tells (and removes) every waiting entry, if the operation has finished.
    public void flushIfComplete() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        CompletionListenerEntry entry;
        while ((entry = listeners.poll()) != null) {
            entry.onComplete(this);
        }
    }

    @Override
    public OperationImpl continueWithOperation(Executor executor, Function<Operation, Operation> continuation) {
        OperationImpl next = new OperationImpl();
        listeners.add(new CompletionListenerEntry(executor, done -> next.finishWith(continuation, done)));
        flushIfComplete();
        return next;
    }

    // Like continueWithOperation, but the continuation gets the result and runs only on success;
    // a failure passes through to the returned operation.
    public OperationImpl onSuccessOperation(Executor executor, Function<Object, Operation> continuation) {
        return continueWithOperation(executor,
                done -> done.isSuccessful() ? continuation.apply(done.getResult()) : done);
    }

    private void finishWith(Function<Operation, Operation> continuation, Operation done) {
        Operation produced;
        try {
            produced = continuation.apply(done);
        } catch (RuntimeException e) {
            setException(e);
            return;
        }
        // OperationImpl is the only kind of Operation.
        OperationImpl source = (OperationImpl) produced;
        source.listeners.add(new CompletionListenerEntry(ImmediateExecutor.INSTANCE, finished -> {
            if (finished.isSuccessful()) {
                setResult(finished.getResult());
            } else {
                setException(source.exception);
            }
        }));
        source.flushIfComplete();
    }
}
