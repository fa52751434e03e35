/*
 * Supplies the message logged when a session is skipped because its sessionId is not a positive
 * integer.
 */
package com.amplitude

internal object InvalidSessionIdMessage : Function0<String> {
    override fun invoke(): String {
        return "Session is not being recorded due to invalid sessionId. " +
            "sessionId must be a positive integer, usually Date().time."
    }
}
