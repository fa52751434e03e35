package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController

/**
 * Reads the controller's sessionId each time the message is built, not when the message object is
 * constructed.
 */
internal class OptOutSessionMessage(
    private val session: SessionReplayController,
) : Function0<String> {
    override fun invoke(): String {
        return "Opting session(${session.sessionId}) out of recording due to optOut config."
    }
}
