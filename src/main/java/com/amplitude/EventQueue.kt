package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * An abstract class representing a base event queue.
 */
internal abstract class EventQueue(
    private val storeEventsFunction: (List<SerializedEvent>) -> Unit,
    private val scope: SessionReplayController,
    private val mainDispatcher: MainCoroutineDispatcher,
) {
    /**
     * Jobs keyed by string; cleared by ClearJobsCoroutine, which resets each one.
     */
    val pendingJobs = mutableMapOf<String, EmbeddedViewEventHandler>()

    /**
     * Enqueues a serialized event to be stored.
     *
     * @param [event] The serialized event to be enqueued.
     */
    fun enqueueEvent(event: SerializedEvent) {
        // Each event is stored immediately as a single-element list; nothing is batched here.
        this.storeEventsFunction(listOf(event))
    }
}
