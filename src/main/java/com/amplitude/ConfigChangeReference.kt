/*
 * Adapts the controller's config change handler to a two-argument function, passing both configs
 * through unchanged and in the same order.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController
import com.amplitude.android.sessionreplay.config.SessionReplayConfig

class ConfigChangeReference(private val controller: SessionReplayController) : Function2<SessionReplayConfig, SessionReplayConfig, Unit> {
    override fun invoke(first: SessionReplayConfig, second: SessionReplayConfig) {
        controller.onConfigChangedHandler(first, second)
    }
}
