// Stand-in for Google Play Billing: the check run over each product of a purchase flow.
package app.core;

import java.util.function.Consumer;

public final class ProductDetailsParamsCheck implements Consumer<Object> {
    @Override
    public void accept(Object params) {
        if (params == null) {
            throw new NullPointerException("ProductDetailsParams cannot be null.");
        }
    }
}
