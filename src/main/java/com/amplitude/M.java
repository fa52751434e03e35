/*
 * Holds one lazy value whose initializer may run concurrently; the first result is kept.
 */
package com.amplitude;

import kotlin.Lazy;
import kotlin.LazyKt__LazyJVMKt;
import kotlin.LazyThreadSafetyMode;

public abstract class M {
    public static final Lazy a = LazyKt__LazyJVMKt.lazy(LazyThreadSafetyMode.PUBLICATION, L.a);
}
