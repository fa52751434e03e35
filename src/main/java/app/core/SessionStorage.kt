/*
 * Stores each session as JSON in a SharedPreferences file scoped by API key and endpoint, keyed by
 * the session id. A "current_open_session" entry names the open session. Saving keeps that pointer
 * in step with whether the session is closed, removal clears it when it names the removed session,
 * and reading follows it to rebuild a snapshot.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import com.braze.support.BrazeLogger.Priority
import com.braze.support.BrazeLogger.brazelog
import com.braze.support.getCacheFileSuffix
import com.braze.support.nowInSecondsPrecise
import org.json.JSONException
import org.json.JSONObject

internal class SessionStorage(context: Context, apiKey: String?, customEndpoint: String?) : SessionStorageInterface {
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(
            "com.appboy.storage.session_storage" + getCacheFileSuffix(
                context,
                apiKey,
                customEndpoint
            ), Context.MODE_PRIVATE
        )

    override fun removeSession(sessionId: String) {
        val editor = sharedPreferences.edit()
        editor.remove(sessionId)
        // The pointer is cleared only when it names this session, so removing some other session
        // leaves the open one reachable.
        if (sessionId == sharedPreferences.getString("current_open_session", null)) {
            editor.remove("current_open_session")
        }
        editor.apply()
    }

    override fun getOpenSession(): SessionSnapshot? {
        if (!sharedPreferences.contains("current_open_session")) {
            brazelog(message = NoOpenSessionLogMessage)
            return null
        }
        try {
            val openSessionUUID = sharedPreferences.getString("current_open_session", "")
            val openSessionJSON = JSONObject(sharedPreferences.getString(openSessionUUID, "") ?: "")
            return SessionSnapshot(openSessionJSON)
        } catch (e: JSONException) {
            // Stored JSON that cannot be parsed is logged and reported as no open session.
            brazelog(Priority.E, e, message = JsonExceptionLogMessage)
            return null
        }
    }

    override fun saveSession(session: Session) {
        // Add the session JSON to shared prefs
        val sessionUUID = session.id.value
        val sessionJson = session.forJsonPut()
        val editor = sharedPreferences.edit()

        // Add end time if it doesn't exist already
        if (!sessionJson.has("end_time")) {
            // A missing end time is filled with the current time in seconds. If that fails, it is
            // only logged and the session is still saved.
            try {
                sessionJson.put(
                    "end_time",
                    nowInSecondsPrecise()
                )
            } catch (e: JSONException) {
                brazelog(Priority.E, e, message = SessionEndTimeLogMessage)
            }
        }
        editor.putString(sessionUUID, sessionJson.toString())
        // An open session becomes the pointer target. Closing the session it names clears the
        // pointer, and closing any other session leaves it.
        if (!session.isClosed) {
            editor.putString("current_open_session", sessionUUID)
        } else if (sharedPreferences.getString("current_open_session", "") == sessionUUID) {
            editor.remove("current_open_session")
        }
        // apply() commits all edits together and writes them to disk asynchronously.
        editor.apply()
    }
}
