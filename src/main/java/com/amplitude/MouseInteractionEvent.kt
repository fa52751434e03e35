/*
 * A ReplayEvent of type IncrementalSnapshot carrying the given PointerEventData.
 */
package com.amplitude

class MouseInteractionEvent(
    mouseInteractionData: PointerEventData,
    timestamp: Long,
    seqId: Long,
) :
    ReplayEvent(
        EventType.IncrementalSnapshot.value,
        timestamp,
        mouseInteractionData,
        seqId,
    )
