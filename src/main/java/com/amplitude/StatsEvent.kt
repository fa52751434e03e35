/*
 * A Custom-type replay event carrying recorded stats, a timestamp and a sequence id.
 */
package com.amplitude

internal class StatsEvent(ts: Long, seqId: Long, data: RecordedStatsEvent) : ReplayEvent(EventType.Custom.value, ts, data, seqId)
