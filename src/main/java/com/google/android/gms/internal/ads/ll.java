/*
 * Holds one hl value fixed at construction and returns that same reference from d.
 */
package com.google.android.gms.internal.ads;

public final class ll implements GK {
    public final hl a;

    public ll(hl value) {
        this.a = value;
    }

    @Override
    public final Object d() {
        return a;
    }
}
