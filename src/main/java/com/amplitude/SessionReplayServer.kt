/*
 * Sends one batch of session replay events to the server as a single POST and returns the
 * response. buildRequest puts the device id, session id and sequence number in the query string.
 * It wraps the events in a JSON body marked version 2, using the shared GSON instance. The API key
 * goes out as a bearer token, beside headers for the package name, sample rate, library and
 * platform. HttpRequest performs the call, and its SimpleUrlResponse is returned unchanged.
 */
package com.amplitude

import com.google.gson.Gson

internal class SessionReplayServer(private val logger: SessionReplayLogger) {

    fun buildRequest(
            serverUrl: String,
            apiKey: String,
            deviceId: String,
            sessionId: Long,
            sequenceNumber: Int,
            events: ArrayList<Any>,
            packageName: String,
            library: String,
            sampleRate: Number
    ): SimpleUrlResponse {
        val queryParams =
                listOf(
                        QueryParam("device_id", deviceId),
                        QueryParam("session_id", sessionId.toString()),
                        QueryParam("seq_number", sequenceNumber.toString()),
                        QueryParam("mobile_translation", "false")
                )
        val body = GSON.toJson(mapOf("version" to 2, "events" to events))

        val headers = mapOf(
                "Content-Type" to "application/json",
                "Accept" to "*/*",
                "Authorization" to "Bearer $apiKey",
                "X-Client-Version" to "2",
                "X-Client-Bundle-Id" to packageName,
                "X-Client-Sample-Rate" to sampleRate.toString(),
                "X-Client-Library" to library,
                "X-Client-Platform" to "Android"
        )
        return HttpRequest("POST", serverUrl, body, headers, queryParams, logger).execute()
    }

    companion object {
        val GSON = Gson()
    }
}
