// Stand-in for Google Play Billing: the unmodifiable copy of a list that purchase flow parameters hold.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class D_2 {
    public static <T> List<T> s(Collection<? extends T> items) {
        return Collections.unmodifiableList(new ArrayList<T>(items));
    }
}
