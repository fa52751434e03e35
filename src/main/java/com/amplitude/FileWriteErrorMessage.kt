/*
 * Builds a log message from a throwable's message for failed file writes.
 */
package com.amplitude

class FileWriteErrorMessage(val cause: Throwable) : () -> String {
    override fun invoke(): String {
        return "Error writing to file: ${cause.message}"
    }
}
