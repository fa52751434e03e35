/*
 * Row shapes of the event table: full rows, and the key and payload pairs that are grouped by
 * type.
 */
package co.ab180.airbridge.internal.storage

internal data class EventEntity(
    val key: String,
    val type: Int,
    val timestamp: Long,
    val payload: String,
    val checksum: String?,
    val eventId: String?,
)

internal data class StoredEvent(val key: String, val payload: String)
