/*
 * Holds one value computed once, on first access, under a lock.
 */
package com.amplitude;

import kotlin.Lazy;
import kotlin.LazyKt__LazyJVMKt;

public abstract class J0 {
    public static final Lazy a = LazyKt__LazyJVMKt.lazy(F0.a);
}
