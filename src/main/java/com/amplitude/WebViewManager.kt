package com.amplitude

import android.content.Context
import androidx.webkit.internal.WebViewFeatureInternal
import com.amplitude.android.sessionreplay.SessionReplayHandler
import kotlinx.coroutines.Dispatchers
import java.util.UUID

/**
 * EventQueue subclass running on the main dispatcher. Holds the WebMessagePort handshake token
 * and lazily loads the rrweb script.
 */
internal class WebViewManager(
        storeEvents: SessionEventStoreRef,
        scope: SessionReplayHandler,
        context: Context,
        private val logger: RecorderLogger
) : EventQueue(storeEvents, scope, Dispatchers.Main) {

    /**
     * A fresh random token per manager instance; it is injected into the script and shared with
     * the page.
     */
    val handshakeToken: String = UUID.randomUUID().toString()
    /**
     * The script is read from assets at most once per instance, on first access.
     */
    val rrwebScript: String by lazy { RrwebScriptLoader(context, this)() }

    init {
        // Missing WebMessagePort features only produce a warning; construction still succeeds.
        if (!WebViewFeatureInternal.isSupported("CREATE_WEB_MESSAGE_CHANNEL") ||
                !WebViewFeatureInternal.isSupported("POST_WEB_MESSAGE")
        ) {
            logger.delegate?.warn("WebViewManager: WebMessagePort features are not supported on this device.")
        }
    }

}
