package com.amplitude

/**
 * Incremental snapshot event whose data is the mutation payload.
 */
class IncrementalSnapshotEvent(
    mutationData: MutationData,
    timestamp: Long,
    seqId: Long
) : SerializedEvent(EventType.IncrementalSnapshot.value, timestamp, mutationData, seqId)
