/*
 * Thread body that cancels both processor channels and then marks the processor as not running.
 */
package com.amplitude

class ProcessorShutdownThread(
    private val processor: EventQueueProcessor
) : Thread() {
    override fun run() {
        processor.eventChannel.cancel()
        processor.writeChannel.cancel()
        processor.isRunning = false
    }
}
