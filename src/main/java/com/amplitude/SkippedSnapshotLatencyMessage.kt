/*
 * Log message for a skipped snapshot; the 500 is fixed text, not read from a field.
 */
package com.amplitude

class SkippedSnapshotLatencyMessage(private val latency: Long) : () -> String {
    override fun invoke(): String {
        return "Skipping snapshot processing since processing latency ($latency) > (500)"
    }
}
