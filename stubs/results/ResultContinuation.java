// Stand-in for Firebase Remote Config (the steps that drop a result): kind 14 follows storing the
// defaults, kind 15 follows the fetch; both finish with no value, the caller only waits for them.
package results;

import com.google.android.gms.internal.play_billing.J0_2;

import tasks.Operation;

import java.util.function.Function;

public final class ResultContinuation implements Function<Object, Operation> {
    public final int kind;

    public ResultContinuation(int kind) {
        this.kind = kind;
    }

    @Override
    public Operation apply(Object result) {
        return J0_2.i(null);
    }
}
