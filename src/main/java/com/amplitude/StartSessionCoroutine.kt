package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController
import kotlinx.coroutines.sync.withLock

/**
 * Start recording session, unless it is already started.
 * @param replaySession the session controller
 */
internal suspend fun startSessionCoroutine(replaySession: SessionReplayController) {
    // The mutex serializes start and stop so listeners are attached exactly once per start.
    replaySession.startMutex.withLock {
        if (replaySession.isStarted.get()) {
            return
        }

        replaySession.sessionReplayLogger.debug("starting...")

        replaySession.attachAllListeners()

        // Set last, so the session is marked started only after attaching succeeds.
        replaySession.isStarted.set(true)
    }
}
