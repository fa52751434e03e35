/*
 * Builds a missing-event-storage-file message from the given path.
 */
package com.amplitude

class EventStorageFileNotFoundMessage(private val filePath: String) : () -> String {
    override fun invoke(): String {
        return "Event storage file not found: $filePath"
    }
}
