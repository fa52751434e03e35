/*
 * Builds a log message that reads logCountThreshold from recordLogOptions each time it is invoked,
 * not at construction.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController

class LogCountThresholdMessage(private val sessionReplayConfig: SessionReplayController) : () -> String {
    override fun invoke(): String {
        return "Log count threshold (${sessionReplayConfig.recordLogOptions.logCountThreshold}) reached, skipping log"
    }
}
