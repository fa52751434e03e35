/*
 * Each call creates a new single-thread scheduled executor, so every caller gets its own thread
 * and owns its shutdown.
 */
package com.amplitude

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

internal class SchedulerFactory : () -> ScheduledExecutorService {
    override fun invoke(): ScheduledExecutorService {
        val executorService = Executors.newSingleThreadScheduledExecutor()
        return executorService
    }
}
