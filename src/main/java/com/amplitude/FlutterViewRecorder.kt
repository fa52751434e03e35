/*
 * Records a Flutter view through the embedded view handler, with main and default dispatchers and
 * its own channel to Flutter. Reset cancels child coroutines, restarts the parser clock and
 * snapshot flag, tells Flutter to stop, then detaches handler and messenger.
 */
package com.amplitude

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren

/**
 * A view event handler that records a Flutter view.
 */
internal class FlutterViewRecorder(
    val viewId: Int = IdGenerator.nextId(),
    eventStore: ((SerializedEvent) -> Unit)?,
    logger: RecorderLogger?,
) : EmbeddedViewEventHandler(viewId, eventStore, logger, Dispatchers.Main, Dispatchers.Default) {
    private val channel = FlutterChannel()

    override fun label(): String {
        return "FlutterView"
    }

    override fun reset() {
        coroutineContext.cancelChildren()
        parser.startTime = System.currentTimeMillis()
        parser.timeOffset = 0L
        parser.hasFullSnapshot = false

        logger?.logDebugLazy {
            FlutterViewDataClearMessage(this)()
        }
        // Remove the messaging capabilities
        channel.sendMessage("stop")
        // The stop message must go out before the messenger is cleared, since sendMessage sends
        // nothing once messenger is null.
        channel.messageHandler = null
        channel.messenger?.setMessageHandler("com.amplitude.sessionreplay", null)
        channel.messenger = null
    }
}
