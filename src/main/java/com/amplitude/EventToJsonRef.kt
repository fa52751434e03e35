/*
 * Function-typed adapter that turns an RREvent into a JSON string through the controller's
 * eventToJson.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController

class EventToJsonRef(val controller: SessionReplayController): Function1<RREvent, String> {

    override fun invoke(p1: RREvent): String {
        return this.controller.eventToJson(p1)
    }
}
