/*
 * Fetches the session replay remote config as JSON and falls back to the copy last saved in
 * storage. fetch picks the host by server zone, lets the amplitude.url system property replace it,
 * and sends a GET to /config with the API key as a bearer token. A 2xx body that parses is saved
 * under CONFIG_KEY and returned. Any other outcome is logged, and the saved copy is parsed
 * instead.
 */
package com.amplitude.android.sessionreplay.config

import com.amplitude.HttpRequest
import com.amplitude.RemoteConfigErrorMessage
import com.amplitude.RemoteConfigParseErrorLog
import com.amplitude.RemoteConfigParseErrorMessage
import com.amplitude.SessionReplayLogger
import com.amplitude.SessionReplayStorage
import com.amplitude.core.ServerZone
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException

/**
 * Fetches the remote config from the session replay server; the last config received is kept in
 * storage and used while the server gives none.
 */
internal class RemoteConfigServer(
    private val serverZone: ServerZone,
    private val sessionReplayLogger: SessionReplayLogger,
) {
    fun fetch(
        apiKey: String,
        packageName: String,
        libraryVersion: String,
        storage: SessionReplayStorage?,
    ): JsonObject? {
        val host = if (serverZone == ServerZone.EU) "https://api-sr.eu.amplitude.com" else "https://api-sr.amplitude.com"
        val headers = mapOf(
            "Authorization" to "Bearer $apiKey",
            "X-Client-Bundle-Id" to packageName,
            "X-Client-Library" to libraryVersion,
            "X-Client-Platform" to "Android",
        )
        val response =
            HttpRequest("GET", System.getProperty("amplitude.url", host) + "/config", null, headers, emptyList(), sessionReplayLogger)
                .execute()
        // A 2xx body that fails to parse falls through to the saved copy, just like a non-2xx
        // answer.
        if (response.code in 200..299) {
            try {
                return JsonParser.parseString(response.body).asJsonObject.also {
                    // The body is saved only after it has parsed.
                    storage?.putPreference(CONFIG_KEY, response.body)
                }
            } catch (e: JsonSyntaxException) {
                sessionReplayLogger.logErrorLazy(RemoteConfigParseErrorMessage(e))
            }
        } else {
            sessionReplayLogger.logErrorLazy(RemoteConfigErrorMessage(response))
        }
        // With no storage, or nothing saved, the result is null.
        val stored = storage?.getPreference(CONFIG_KEY) ?: return null
        return try {
            JsonParser.parseString(stored).asJsonObject
        } catch (e: JsonSyntaxException) {
            sessionReplayLogger.logErrorLazy(RemoteConfigParseErrorLog(e))
            // A saved copy that no longer parses also gives null.
            null
        }
    }

    companion object {
        private const val CONFIG_KEY = "remote-config"
    }
}
