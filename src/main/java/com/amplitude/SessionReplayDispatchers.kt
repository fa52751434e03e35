package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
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
     * Three executors are created per instance; none is shut down here, so their threads stay
     * alive.
     */
    constructor(scope: SessionReplayController) : this(
        scope,
        Executors.newSingleThreadExecutor().asCoroutineDispatcher(),
        Executors.newSingleThreadExecutor().asCoroutineDispatcher(),
        Executors.newSingleThreadExecutor().asCoroutineDispatcher(),
    )

    /**
     * Runs the block in the controller's scope on the worker thread, so its lifetime is tied to
     * the controller.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit) {
        scope.launch(workerDispatcher) { block() }
    }
}
