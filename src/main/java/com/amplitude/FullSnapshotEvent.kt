/*
 * Full snapshot replay event that wraps the root node in a document node with an initial offset of
 * zero.
 */
package com.amplitude

class FullSnapshotEvent(
    node: IdentifiedNode,
    timestamp: Long,
    seqId: Long,
    compatMode: Int
) : ReplayEvent(EventType.FullSnapshot.value, timestamp, mapOf(
    "node" to DocumentNode(compatMode, listOf(node)),
    "initialOffset" to mapOf("left" to 0, "top" to 0)
), seqId)
