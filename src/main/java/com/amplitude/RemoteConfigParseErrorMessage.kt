/*
 * Lazily formats a remote-config parse error from the Gson syntax exception's message.
 */
package com.amplitude

import com.google.gson.JsonSyntaxException

internal class RemoteConfigParseErrorMessage(private val exception: JsonSyntaxException) : () -> String {
    override fun invoke() = "Error parsing remote config: ${exception.message}"
}
