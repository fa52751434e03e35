package com.amplitude

/**
 * Wraps touch data as an incremental snapshot event with its sequence id.
 */
internal class MouseInteractionEvent2(
    mouseInteractionData: MouseInteractionData,
    timestamp: Long,
    seqId: Long,
) : ReplayEvent(EventType.IncrementalSnapshot.value, timestamp, mouseInteractionData, seqId)
