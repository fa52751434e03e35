/*
 * Builds a log message from a throwable's message for failed file data writes.
 */
package com.amplitude

class FileWriteDataErrorMessage(val cause: Throwable) : () -> String {
    override fun invoke(): String {
        return "Error writing data to file: ${cause.message}"
    }
}
