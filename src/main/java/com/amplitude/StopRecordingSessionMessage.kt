/*
 * Builds the log message for opting the current session out of recording because recording was
 * stopped.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController

class StopRecordingSessionMessage(val replay: SessionReplayController) : Function0<String> {
    override fun invoke(): String {
        return "Opting session(${replay.sessionId}) out of recording due to recording being stopped"
    }
}
