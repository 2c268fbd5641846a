// Stand-in for the Google Play services Tasks API (Tasks.call / Tasks.forResult): operations from a
// callable run on an executor, and operations already done.
package com.google.android.gms.internal.play_billing;

import tasks.OperationImpl;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class J0_2 {

    // Runs the callable on the executor; the operation finishes with its value or its exception.
    public static OperationImpl d(Callable<?> callable, Executor executor) {
        OperationImpl operation = new OperationImpl();
        executor.execute(() -> {
            try {
                operation.setResult(callable.call());
            } catch (Exception e) {
                operation.setException(e);
            }
        });
        return operation;
    }

    // An operation already finished with this value.
    public static OperationImpl i(Object result) {
        OperationImpl operation = new OperationImpl();
        operation.setResult(result);
        return operation;
    }
}
