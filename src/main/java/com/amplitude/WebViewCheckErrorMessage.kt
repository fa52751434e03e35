/*
 * Lazily formats a WebView check failure using only the exception's message.
 */
package com.amplitude

internal class WebViewCheckErrorMessage(private val exception: Exception) : () -> String {
    override fun invoke() = "[Webview] Error performing checks: ${exception.message}"
}
