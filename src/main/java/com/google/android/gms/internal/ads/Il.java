/*
 * Sets the public flag C after n1 passes a new Hl(0) to the inherited m1, both under the instance
 * lock.
 */
package com.google.android.gms.internal.ads;

import java.util.Set;

public final class Il extends lJ {
    public boolean C;

    public final synchronized void n1() {
        m1(new Hl(0));
        C = true;
    }

    public Il(Set set) {
        super(set);
    }
}
