/*
 * Holds two lazily computed values, each built once on first access.
 */
package com.amplitude;

import kotlin.Lazy;
import kotlin.LazyKt__LazyJVMKt;

public abstract class i {
    public static final Lazy a = LazyKt__LazyJVMKt.lazy(h.a);
    public static final Lazy b = LazyKt__LazyJVMKt.lazy(f.a);
}
