package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/**
 * Each dispatcher runs on its own single-thread executor, so work given to one runs in order.
 */
internal class SessionReplayDispatchers private constructor(
    internal val scope: SessionReplayController,
    internal val dispatcher: ExecutorCoroutineDispatcher,
    internal val workerDispatcher: ExecutorCoroutineDispatcher,
    // A third executor is created but not kept.
    spareDispatcher: ExecutorCoroutineDispatcher,
) {
    /**
     * Three executors are created per instance; all are shut down once the controller's scope
     * completes, so their threads do not outlive it.
     */
    constructor(scope: SessionReplayController) : this(
        scope,
        Executors.newSingleThreadExecutor().asCoroutineDispatcher(),
        Executors.newSingleThreadExecutor().asCoroutineDispatcher(),
        Executors.newSingleThreadExecutor().asCoroutineDispatcher(),
    )

    /**
     * Registered at construction so the executors are closed however the controller's job ends:
     * completion, failure or cancellation.
     */
    init {
        scope.coroutineContext.job.invokeOnCompletion {
            dispatcher.close()
            workerDispatcher.close()
            spareDispatcher.close()
        }
    }

    /**
     * Runs the block in the controller's scope on the worker thread, so its lifetime is tied to
     * the controller.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit) {
        // A block that holds the worker thread without suspending delays every other block
        // launched here, since the thread is shared.
        scope.launch(workerDispatcher) { block() }
    }
}
