/*
 * Holds one static int, set to 0 when the class initializes.
 */
package com.amplitude;

import kotlin.LazyKt__LazyJVMKt;

public abstract class X0 {
    public static final int a;

    static {
        a = 0;
        LazyKt__LazyJVMKt.lazy(W0.a);
        LazyKt__LazyJVMKt.lazy(V0.a);
    }
}
