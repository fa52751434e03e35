/*
 * Adapts the controller's background-queue storage into a function of serialized events,
 * forwarding each list unchanged.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController

internal class StoreEventsFunction(
    private val receiver: SessionReplayController
) : Function1<List<SerializedEvent>, Unit> {
    override fun invoke(p1: List<SerializedEvent>) {
        receiver.storeEventsForSessionInBackgroundQueue(p1)
    }
}
