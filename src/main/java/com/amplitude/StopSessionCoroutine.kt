/*
 * Stops a started recording under the controller's start mutex, the same lock
 * startSessionCoroutine takes, so starting and stopping never interleave.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController
import kotlinx.coroutines.sync.withLock

/**
 * Stop recording session, if it is started.
 * @param replaySession the session controller
 */
internal suspend fun stopSessionCoroutine(replaySession: SessionReplayController) {
    replaySession.startMutex.withLock {
        // Calling stop on a session that is not started does nothing.
        if (!replaySession.isStarted.get()) {
            return
        }

        replaySession.sessionReplayLogger.debug("stopping...")

        replaySession.detachListeners()

        replaySession.webViewManager.clearJobs()
        replaySession.flutterViewManager.clearJobs()

        // Flush runs only after listeners are detached and view jobs are cleared.
        replaySession.flush()

        replaySession.isStarted.set(false)
    }
}
