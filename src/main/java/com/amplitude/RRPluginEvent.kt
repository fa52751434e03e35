package com.amplitude

/**
 * Wraps console plugin data as a SerializedEvent typed EventType.Plugin, carrying the given
 * sequence id.
 */
internal class RRPluginEvent(
    timestamp: Long,
    data: RRPluginData,
    seqId: Long
) :
    SerializedEvent(
        type = EventType.Plugin.value,
        timestamp = timestamp,
        data = data,
        sequenceId = seqId
    )
