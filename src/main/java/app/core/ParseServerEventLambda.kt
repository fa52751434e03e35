/*
 * Turns a JSON string into a server event, mapping unrecognised names to UNKNOWN and attaching the
 * caller's identifier.
 */
package app.core

import com.braze.support.getOptionalString
import org.json.JSONObject
import java.util.UUID

internal class ParseServerEventLambda(
    private val json: String,
    private val uniqueIdentifier: String
) : Function0<ServerEvent> {
    override fun invoke() =
        with(JSONObject(json)) {
            ServerEvent(
                EventType.typesByName[getString("name")] ?: EventType.UNKNOWN,
                getJSONObject("data"),
                getDouble("time"),
                uniqueIdentifier
            ).apply {
                userId = getOptionalString("user_id")
                // A missing session id stays null, but a malformed one makes UUID.fromString
                // throw.
                sessionId = getOptionalString("session_id")?.let { SessionId(UUID.fromString(it)) }
            }
        }
}
