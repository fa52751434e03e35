/*
 * Supplies, when invoked, a log line with the mean snapshot duration in milliseconds.
 */
package com.amplitude

internal object AverageDurationMessage : Function0<String> {
    fun averageDurationMessage(): String {
        // Float division, so 300 ms over 4 snapshots gives 75.0; with zero snapshots it yields NaN
        // instead of throwing.
        return "===== Average snapshot duration: " +
            "${SnapshotTimingStats.totalDuration / SnapshotTimingStats.snapshotCount}ms =====";
    }

    override fun invoke(): String = averageDurationMessage()
}
