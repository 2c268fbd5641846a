// Stand-in for Google Mobile Ads: a set of listeners; m1 hands an event to each.
package com.google.android.gms.internal.ads;

import java.util.Set;
import java.util.function.Consumer;

public class lJ {
    public final Set a;

    public lJ(Set listeners) {
        this.a = listeners;
    }

    public final void m1(Hl event) {
        for (Object listener : a) {
            ((Consumer) listener).accept(event);
        }
    }
}
