/*
 * Holds two lazily computed values, each built once on first access under a lock.
 */
package com.amplitude;

import kotlin.Lazy;
import kotlin.LazyKt__LazyJVMKt;

public abstract class O0 {
    public static final Lazy a = LazyKt__LazyJVMKt.lazy(L0.a);
    public static final Lazy b;

    static {
        LazyKt__LazyJVMKt.lazy(M0.a);
        b = LazyKt__LazyJVMKt.lazy(N0.a);
    }
}
