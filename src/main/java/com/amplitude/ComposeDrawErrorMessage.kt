/*
 * Lazily builds a log message from a Compose draw exception's message.
 */
package com.amplitude

internal class ComposeDrawErrorMessage(val error: Exception) : () -> String {
    override fun invoke(): String = "Compose draw error: ${error.message}"
}
