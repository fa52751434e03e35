/*
 * Issues node ids from one lazily created, process-wide counter; each call atomically increments
 * it and returns the new value.
 */
package com.amplitude;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class NodeIdGenerator {
    public static final Lazy counter = LazyKt.lazy(CounterFactory.INSTANCE);

    public static int nextId() {
        return ((AtomicInteger) counter.getValue()).incrementAndGet();
    }
}
