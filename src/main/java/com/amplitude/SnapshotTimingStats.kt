package com.amplitude

import com.amplitude.common.Logger

internal object SnapshotTimingStats {
    /**
     * This map and the counters are plain fields with no locking.
     */
    val statsByName = mutableMapOf<String, SnapshotStats>()
    var snapshotCount = 0
    var pendingCount = 0

    // in ms
    var totalDuration = 0F
    var logger: SessionReplayLogger? = null

    /**
     * Adds one capture on the main thread that took durationMs.
     */
    fun recordFromMain(durationMs: Long) {
        totalDuration += durationMs
        snapshotCount++
    }

    /**
     * Counts the captured tree's view classes and logs the running average capture time.
     */
    fun processFromWorker(root: ViewNode) {
        recordNodeStats(root)
        logger?.logDebugLazy(AverageDurationMessage)
    }

    fun recordNodeStats(node: ViewNode) {
        // Collects stats only when debug logging is on, so the tree walk is skipped otherwise.
        if (logger?.isLoggable(Logger.LogMode.DEBUG) != true) return
        val name = node.viewClassName

        when {
            statsByName.containsKey(name) -> {
                val s = statsByName[name]!!
                // the duration is left unchanged; only the count grows
                s.durationMs = s.durationMs
                s.count++
            }

            else -> {
                val stats = SnapshotStats(name)
                statsByName[name] = stats
            }
        }

        // Recurses through the whole child tree, so very deep trees deepen the call stack.
        node.childNodes.forEach {
            recordNodeStats(it)
        }
    }
}
