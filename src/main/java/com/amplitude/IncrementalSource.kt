package com.amplitude

/**
 * Sources of rrweb incremental snapshot data.
 */
enum class IncrementalSource(val value: Int) {
    /**
     * Wire codes; numbers that are missing here, such as 1, are sources this enum does not use.
     */
    Mutation(0),
    MouseInteraction(2),
    TouchMove(6),
}
