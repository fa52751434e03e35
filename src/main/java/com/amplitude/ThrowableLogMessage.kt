/*
 * Formats an error as the handler's label in brackets, then the throwable's message; a null
 * message prints as null.
 */
package com.amplitude

class ThrowableLogMessage(private val source: EmbeddedViewEventHandler, private val error: Throwable) : Function0<String> {
    override fun invoke(): String {
        return "[${source.label()}] ${error.message}"
    }
}
