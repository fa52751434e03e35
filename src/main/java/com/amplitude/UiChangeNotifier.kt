/*
 * When invoked, runs the controller's UI-change callback if one is set, then captures a snapshot.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController

internal class UiChangeNotifier(private val sessionReplay: SessionReplayController) : () -> Unit {
    override fun invoke() {
        sessionReplay.uiChangeCallback?.invoke()
        sessionReplay.captureSnapshot()
    }
}
