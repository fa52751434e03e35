package com.amplitude

/** Callback that stores a single event. */
typealias EventsCallback = (SerializedEvent) -> Unit

/**
 * Adapts the event sender to the single-event callback type.
 */
internal class EventStoreReference(private val receiver: EventSender) : EventsCallback {
    override fun invoke(event: SerializedEvent) {
        receiver.enqueueEvent(event)
    }
}
