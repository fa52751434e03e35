/*
 * Meta replay event recording the href and the screen width and height.
 */
package com.amplitude

class MetaEvent(
    width: Int,
    height: Int,
    timestamp: Long,
    href: String,
    seqId: Long
) : ReplayEvent(EventType.Meta.value, timestamp, mapOf("href" to href,
    "width" to width,
    "height" to height
), seqId)
