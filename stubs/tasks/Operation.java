// Stand-in for the Google Play services Tasks API (Task): the outcome of work that may finish later.
package tasks;

import java.util.concurrent.Executor;
import java.util.function.Function;

public abstract class Operation {

    // True once the work has finished without an exception.
    public abstract boolean isSuccessful();

    // The value the work finished with (null while running or after a failure).
    public abstract Object getResult();

    // Once this operation has finished, successfully or not, runs the continuation with it on the
    // executor; the returned operation finishes the way the continuation's operation finishes.
    public abstract OperationImpl continueWithOperation(Executor executor, Function<Operation, Operation> continuation);
}
