package com.amplitude

/**
 * Wraps custom data as an event of type Custom with its timestamp and sequence id.
 */
internal class CustomEvent(ts: Long, seqId: Long, data: RRCustomData) : SerializedEvent(EventType.Custom.value, ts, data, seqId)
