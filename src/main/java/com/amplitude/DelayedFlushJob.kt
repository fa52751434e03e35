/*
 * Unless the scope is inactive, the pipeline is stopped or a flush is already pending, waits ten
 * seconds and then posts a FLUSH message to the pipeline's event channel.
 */
package com.amplitude

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun delayedFlush(scope: CoroutineScope, controller: UploadPipeline) {
    if (!scope.isActive) return
    if (!controller.isRunning || controller.isFlushScheduled) return
    controller.isFlushScheduled = true
    try {
        delay(10000L)
        controller.eventChannel.trySend(UploadMessage(UploadAction.FLUSH, null))
    } finally {
        // Cleared in finally, so a cancellation during the delay does not block later flushes.
        controller.isFlushScheduled = false
    }
}
