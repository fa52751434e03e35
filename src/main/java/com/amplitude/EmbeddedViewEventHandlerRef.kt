/*
 * Forwards each embedded view event message to the given WebViewRecorder.
 */
package com.amplitude

class EmbeddedViewEventHandlerRef(private val receiver: WebViewRecorder) :
    (String) -> Unit {
    override fun invoke(message: String) {
        receiver.handleEmbeddedViewEvent(message)
    }
}
