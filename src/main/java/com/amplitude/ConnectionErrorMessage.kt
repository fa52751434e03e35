/*
 * Lazily builds a log message from a connection failure's string form.
 */
package com.amplitude

class ConnectionErrorMessage(private val error: Throwable) : () -> String {
    override fun invoke(): String = "Connection Error: $error"
}
