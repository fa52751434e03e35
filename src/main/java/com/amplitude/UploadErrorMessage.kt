/*
 * Builds a log message from the throwable's full string form, which gives its class and message,
 * for failed uploads.
 */
package com.amplitude

class UploadErrorMessage(val cause: Throwable) : () -> String {
    override fun invoke(): String {
        return "Error uploading events to server: $cause"
    }
}
