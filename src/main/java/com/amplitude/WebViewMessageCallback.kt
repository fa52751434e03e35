/*
 * Forwards each incoming web message's data string to the owning channel's callback, skipping null
 * events and null data.
 */
package com.amplitude

import androidx.webkit.WebMessageCompat
import androidx.webkit.WebMessagePortCompat

class WebViewMessageCallback(
    private val owner: WebMessageChannel,
) : WebMessagePortCompat.WebMessageCallbackCompat() {
    override fun onMessage(
        port: WebMessagePortCompat,
        event: WebMessageCompat?,
    ) {
        if (event == null) return
        if (event.data == null) return

        // The callback is read per message, so while it is null, messages are dropped.
        owner.callback?.invoke(event.data!!)
    }
}
