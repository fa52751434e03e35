package com.amplitude;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;
import kotlin.LazyKt__LazyJVMKt;

public abstract class f1 {
    public static final Lazy a = LazyKt__LazyJVMKt.lazy(e1.a);

    public static int a() {
        // Each call returns a new id, one higher than the last.
        return ((AtomicInteger) a.getValue()).incrementAndGet();
    }
}
