package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController

/**
 * Hands events of embedded Flutter views to the controller's store; no Flutter recorder is
 * attached, so there are no Flutter events to flush.
 */
internal class FlutterViewManager(
    private val storeEvents: (List<ReplayEvent>) -> Unit,
    scope: SessionReplayController,
    private val logger: SessionReplayLogger
) {
    /**
     * This only logs. storeEvents and the scope are held, but nothing is passed to storeEvents
     * here.
     */
    fun flush() {
        logger.logDebugLazy { "FlutterViewManager: no Flutter view recorder to flush" }
    }
}
