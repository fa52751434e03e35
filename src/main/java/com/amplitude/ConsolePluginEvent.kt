package com.amplitude

/**
 * Wraps console plugin data as a ReplayEvent typed EventType.Plugin, carrying the given
 * sequence id.
 */
internal class ConsolePluginEvent(
    timestamp: Long,
    data: ConsolePluginData,
    seqId: Long
) :
    ReplayEvent(
        EventType.Plugin.value,
        timestamp,
        data,
        seqId
    )
