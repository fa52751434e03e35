/*
 * Formats one stats entry as key, duration, the given start time, a fixed 0ms, and the snapshot
 * count.
 */
package com.amplitude

internal class SnapshotStatsMessage(
    private val stats: SnapshotStats,
    private val startTime: Long,
) : Function0<String> {
    override fun invoke(): String {
        return "===== " +
            "${stats.key} - ${stats.durationMs}ms - ${startTime}ms - 0ms - ${stats.count} snapshots"
    }
}
