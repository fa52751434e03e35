/*
 * Suspending callable that flushes the session replay controller's storage.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController

internal class StorageFlushLambda(val sessionReplay: SessionReplayController) {
    suspend operator fun invoke() {
        sessionReplay.storage.flush()
    }
}
