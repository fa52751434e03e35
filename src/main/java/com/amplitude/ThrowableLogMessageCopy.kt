/*
 * Same format as ThrowableLogMessage: bracketed handler label, then the error's message.
 */
package com.amplitude

class ThrowableLogMessageCopy(private val source: EmbeddedViewEventHandler, private val error: Throwable) : Function0<String> {
    override fun invoke(): String {
        return "[${source.label()}] ${error.message}"
    }
}
