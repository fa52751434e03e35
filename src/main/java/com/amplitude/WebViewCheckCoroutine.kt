/*
 * Suspending wrapper that asks the recorder to set up its channel on one WebView.
 */
package com.amplitude

import android.webkit.WebView

internal class WebViewCheckCoroutine(
    private val checker: WebViewRecorder,
    private val webView: WebView,
) {
    suspend fun run() {
        checker.setupChannel(webView)
    }
}
