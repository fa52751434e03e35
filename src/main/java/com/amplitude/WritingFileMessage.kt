/*
 * Lazily builds a log line naming the target file, its current URI and the event count.
 */
package com.amplitude

internal class WritingFileMessage(
    private val fileName: String,
    private val currentFileUri: String,
    private val events: List<ReplayEvent>,
) : () -> String {
    /**
     * dataSize is the number of events, not a byte count.
     */
    override fun invoke(): String = "Writing data to file: $fileName, currentFileUri=$currentFileUri, dataSize=${events.size}"
}
