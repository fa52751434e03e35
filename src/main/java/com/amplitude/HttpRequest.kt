/*
 * Describes one HTTP call and runs it synchronously with HttpURLConnection, filling in a
 * SimpleUrlResponse as far as the call gets. execute opens the connection and writes the body when
 * there is one. It then records bytes sent, the status code and the response text. Each failure is
 * logged and none is thrown, so callers must check the response fields.
 */
package com.amplitude

import java.net.HttpURLConnection
import java.net.URL

data class HttpRequest(
    val method: String, // GET, POST, PUT, etc...
    val url: String,
    val body: String?,
    val headers: Map<String, String>,
    val queryParams: List<QueryParam>,
    private val logger: SessionReplayLogger
) {
    fun execute(): SimpleUrlResponse {
        val response = SimpleUrlResponse()
        val connection: HttpURLConnection = try {
            openConnection(
                baseUrl = url,
                headers = headers,
                queryParams = queryParams
            )
        } catch (e: Throwable) {
            logger.logErrorWithStack(e, ConnectionErrorMessage(e))
            // Nothing was opened, so the response keeps its default fields and there is no
            // connection to disconnect.
            return response
        }

        val postBodyJson = body ?: ""
        val postBodyBytes = postBodyJson.toByteArray()

        try {
            // A null or empty body skips the write, so the output stream is never opened for it.
            if (postBodyBytes.isNotEmpty()) {
                connection.outputStream.use {
                    it.write(postBodyBytes)
                    it.flush()
                }
            }

            // bytesSent is the length of the encoded body, for example 0 when the body is null.
            response.bytesSent = postBodyBytes.size
            response.code = connection.responseCode
            response.body = readResponseBody(connection)
        } catch (e: Throwable) {
            logger.logErrorWithStack(e, ConnectionErrorMessage(e))
        } finally {
            connection.disconnect()
        }
        return response
    }

    private fun readResponseBody(connection: HttpURLConnection): String {
        try {
            val stream =
                if (connection.responseCode in 200..299) {
                    connection.inputStream
                } else {
                    connection.errorStream ?: "Error: No stream available".byteInputStream(
                        Charsets.UTF_8)
                }

            return stream.reader(Charsets.UTF_8).buffered().use { it.readText() }
        } catch (e: Throwable) {
            logger.logErrorWithStack(e, ResponseBodyReadError())
        }
        // Reached only when reading threw, after the error was logged.
        return "Error: Unable to read response body"
    }

    /**
     * Opens a connection to the specified URL with the request's HTTP method, the given headers and query parameters.
     *
     * @param baseUrl The URL to connect to.
     * @param headers A map of request headers to set on the connection.
     * @param queryParams The query parameters appended to the URL.
     * @return The configured HttpURLConnection.
     * @throws IOException If an I/O error occurs while opening the connection.
     */
    private fun openConnection(
        baseUrl: String,
        headers: Map<String, String>,
        queryParams: List<QueryParam>
    ): HttpURLConnection {
        val urlWithParams = buildString {
            append(baseUrl)
            queryParams.forEachIndexed { index, queryParam ->
                if (index == 0) {
                    append("?")
                } else {
                    append("&")
                }
                append(queryParam.key + "=" + queryParam.value)
            }
        }

        val url = URL(urlWithParams)
        return (url.openConnection() as HttpURLConnection).apply {
            requestMethod = method
            // GET disables output, which matches execute writing only when a body is present.
            doOutput = method != "GET"
            doInput = true
            connectTimeout = DEFAULT_CONNECTION_TIMEOUT_MS
            readTimeout = NETWORK_RESPONSE_TIMEOUT_MS
            headers.forEach { (key, value) ->
                setRequestProperty(key, value)
            }
        }
    }

    companion object {
        @Suppress("UnusedPrivateMember")
        internal const val DEFAULT_CONNECTION_TIMEOUT_MS = 15_000

        @Suppress("UnusedPrivateMember")
        internal const val NETWORK_RESPONSE_TIMEOUT_MS = 201_000
    }
}
