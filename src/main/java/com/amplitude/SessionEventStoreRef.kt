/*
 * Forwards a list of events to the controller, which stores them for the session on its background
 * queue.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController

class SessionEventStoreRef(private val receiver: SessionReplayController) :
    (events: List<Any>) -> Unit {
    override fun invoke(events: List<Any>) {
        receiver.storeEventsForSessionInBackgroundQueue(events)
    }
}
