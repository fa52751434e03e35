package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController

/**
 * Builds the sample-rate opt-out message, reading the session's id each time the message is
 * invoked.
 */
internal class SampleRateOptOutMessage(
    private val session: SessionReplayController
) : Function0<String> {
    override fun invoke(): String {
        return "Opting session ${session.sessionId} out of recording due to sample rate."
    }
}
