/*
 * Lazily formats the log message for a JSON syntax error in stored remote config.
 */
package com.amplitude

import com.google.gson.JsonSyntaxException

internal class RemoteConfigParseErrorLog(private val exception: JsonSyntaxException) :
    () -> String {
    override fun invoke(): String {
        return "Error parsing remote config from storage: ${exception.message}"
    }
}
