package com.amplitude

/**
 * The event is nullable because some message types carry no payload.
 */
data class WriteQueueMessage(val type: QueueMessageType, val data: SerializedEvent?)
