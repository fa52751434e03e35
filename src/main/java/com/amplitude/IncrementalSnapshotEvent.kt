/*
 * Replay event carrying one mutation batch as an incremental snapshot payload.
 */
package com.amplitude

internal class IncrementalSnapshotEvent(
    mutationData: MutationData,
    timestamp: Long,
    seqId: Long
) : ReplayEvent(EventType.IncrementalSnapshot.value, timestamp, mutationData, seqId)
