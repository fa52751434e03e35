package com.amplitude

/**
 * Touch interactions are sent as incremental snapshot events carrying the pointer data.
 */
class MouseInteractionEvent(
    mouseInteractionData: PointerEventData,
    timestamp: Long,
    seqId: Long,
) :
    SerializedEvent(
        type = EventType.IncrementalSnapshot.id,
        timestamp = timestamp,
        data = mouseInteractionData,
        seqId = seqId,
    )
