/*
 * An incremental-snapshot replay event carrying touch move data, its timestamp and sequence id.
 */
package com.amplitude

internal class TouchMoveEvent(
    touchMoveData: TouchMoveData,
    timestamp: Long,
    seqId: Long,
) : ReplayEvent(EventType.IncrementalSnapshot.value, timestamp, touchMoveData, seqId)
