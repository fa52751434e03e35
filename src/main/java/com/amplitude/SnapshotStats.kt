/*
 * Per-view-class tally; count starts at one because creating an entry records the first sighting.
 */
package com.amplitude

class SnapshotStats(val key: String) {
    var durationMs: Long = 0
    var count: Int = 1
}
