/*
 * Reads a bundled script asset and replaces its handshake placeholder with the manager's token
 * each time it is invoked.
 */
package com.amplitude

import android.content.Context
import java.io.IOException

/**
 * Loads the rrweb JavaScript content from assets and injects the handshake token.
 */
internal class RrwebScriptLoader(
        private val context: Context,
        private val webViewManager: WebViewManager
) : () -> String {
    override fun invoke(): String {
        val script =
                try {
                    context.assets.open("amp-rrweb.js").bufferedReader().use { it.readText() }
                } catch (_: IOException) {
                    ""
                }
        return script.replace("__AMP_HANDSHAKE_TOKEN__", webViewManager.handshakeToken)
    }
}
