/*
 * Builds, only when invoked, a log message naming the replay's current session id and the
 * captureEnabled opt-out.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController

class CaptureDisabledMessage(val replay: SessionReplayController) : Function0<String> {
    override fun invoke(): String {
        return "Opting session(${replay.sessionId}) out of recording due to captureEnabled config."
    }
}
