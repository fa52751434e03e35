/*
 * Clears a WebViewRecorder's current URL and message channel while holding its mutex.
 */
package com.amplitude

internal class ClearWebViewDataAction(private val owner: WebViewRecorder) {
    suspend operator fun invoke() {
        val mutex = owner.mutex
        mutex.lock()
        try {
            owner.currentUrl = null
            owner.channelReady = false
            val messageManager = owner.messageManager
            messageManager.port1?.close()
            messageManager.port1 = null
            messageManager.port2 = null
            messageManager.callback = null
        } finally {
            // Unlocking in finally frees the mutex even if closing the port throws.
            mutex.unlock()
        }
    }
}
