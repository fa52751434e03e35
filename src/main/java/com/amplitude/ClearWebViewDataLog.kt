/*
 * When invoked, builds a log line with the recorder's current URL.
 */
package com.amplitude

internal class ClearWebViewDataLog(private val store: WebViewRecorder) : () -> String {
    override fun invoke(): String {
        return "[Webview] Clearing WebViewData for URL: ${store.currentUrl}"
    }
}
