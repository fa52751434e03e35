/*
 * Supplies a new AtomicInteger starting at 10 on each invocation.
 */
package com.amplitude

import java.util.concurrent.atomic.AtomicInteger

object CounterFactory : Function0<AtomicInteger> {
    override fun invoke(): AtomicInteger {
        return AtomicInteger(10)
    }
}
