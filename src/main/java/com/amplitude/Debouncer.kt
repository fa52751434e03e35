/*
 * Runs posted actions one at a time on the main thread, in a coroutine launched in the
 * controller's scope at construction. It pauses DEBOUNCER_DELAY_MS after each action. A throwing
 * action is logged with its stack, and the loop goes straight on to the next action.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

internal class Debouncer(coroutineScope: SessionReplayController, logger: SessionReplayLogger) {
    /**
     * Holds one waiting action, and debounce never blocks. Anything sent while that slot is full
     * is dropped, so the oldest pending action wins.
     */
    val channel = Channel<() -> Any?>(1, BufferOverflow.DROP_LATEST)
    private val logger: SessionReplayLogger

    init {
        this.logger = logger

        coroutineScope.launch(Dispatchers.Main) {
            for (f in channel) {
                try {
                    f()
                    delay(SessionReplayController.DEBOUNCER_DELAY_MS)
                } catch (t: Throwable) {
                    logger.logErrorWithStack(t, DebouncerErrorMessage)
                }
            }
        }
    }

    fun debounce(action: () -> Any?) {
        channel.trySend(action)
    }
}
