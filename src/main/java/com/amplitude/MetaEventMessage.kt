/*
 * Lazily builds a log line, serializing the meta event with the controller's Gson only when
 * invoked.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController

internal class MetaEventMessage(
    val sessionReplay: SessionReplayController,
    val metaEvent: MetaEvent
) : () -> String {
    override fun invoke(): String = "Created meta event ${sessionReplay.gson.toJson(metaEvent)}"
}
