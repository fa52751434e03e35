/*
 * Lazily builds the log message for an error while clearing a block.
 */
package com.amplitude

internal class ClearBlockErrorLog(private val error: Throwable) : () -> String {
    override fun invoke(): String {
        return "Error clearing block: $error"
    }
}
