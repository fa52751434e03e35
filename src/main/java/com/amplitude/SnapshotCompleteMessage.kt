/*
 * Lazily builds a log message reporting a snapshot's duration in milliseconds.
 */
package com.amplitude

internal class SnapshotCompleteMessage(val durationMs: Long) : () -> String {
    override fun invoke(): String {
        return "snapshot complete ($durationMs ms)"
    }
}
