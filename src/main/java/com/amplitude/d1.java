/*
 * Holds three lazily computed values, each built once on first access under a lock.
 */
package com.amplitude;

import kotlin.Lazy;
import kotlin.LazyKt__LazyJVMKt;

public abstract class d1 {
    public static final Lazy a = LazyKt__LazyJVMKt.lazy(b1.a);
    public static final Lazy b = LazyKt__LazyJVMKt.lazy(c1.a);
    public static final Lazy c = LazyKt__LazyJVMKt.lazy(a1.a);
}
