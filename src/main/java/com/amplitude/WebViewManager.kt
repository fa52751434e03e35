package com.amplitude

import android.content.Context
import com.amplitude.android.sessionreplay.SessionReplayController
import java.util.UUID

/**
 * Holds the WebMessagePort handshake token and lazily loads the rrweb script for web view
 * recording. Web views are captured as iframe nodes of the view tree; no web content recorder is
 * attached, so there are no web events to flush.
 */
internal class WebViewManager(
        private val storeEvents: (List<ReplayEvent>) -> Unit,
        scope: SessionReplayController,
        context: Context,
        private val logger: SessionReplayLogger
) {

    /**
     * A fresh random token per manager instance; it is injected into the script and shared with
     * the page.
     */
    val handshakeToken: String = UUID.randomUUID().toString()
    /**
     * The script is read from assets at most once per instance, on first access.
     */
    val rrwebScript: String by lazy { RrwebScriptLoader(context, this)() }

    fun flush() {
        logger.logDebugLazy { "WebViewManager: no web view recorder to flush" }
    }

    suspend fun completeCapture(
        storageProvider: () -> SessionReplayStorage,
        sendEventFromWebView: (List<ReplayEvent>) -> Unit,
    ) {
    }
}
