/*
 * Coroutine body that stops recording: it flushes the replay's storage first, then clears the
 * recording flag.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController
import kotlinx.coroutines.CoroutineScope

class ReplayStopLambda(val replay: SessionReplayController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(replay) {
            storage.flush()
            // Holds replayState's monitor while clearing the flag, so the write is made under the
            // same lock as any other synchronized access.
            synchronized(replayState) {
                replayState.isRecording = false
            }
        }
    }
}
