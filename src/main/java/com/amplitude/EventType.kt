package com.amplitude

/**
 * rrweb event types, serialized by their numeric value.
 */
enum class EventType(val value: Int) {
    /**
     * These numbers are the wire values, so they must not be renumbered.
     */
    FullSnapshot(2),
    IncrementalSnapshot(3),
    Meta(4),
    Custom(5),
    Plugin(6),
}
