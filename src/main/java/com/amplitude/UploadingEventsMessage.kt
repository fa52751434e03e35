/*
 * Lazily builds a log line reporting how many rrweb events are being uploaded.
 */
package com.amplitude

internal class UploadingEventsMessage(private val events: ArrayList<SerializedEvent>) : () -> String {
    override fun invoke() = "Uploading ${events.size} rrweb events."
}
