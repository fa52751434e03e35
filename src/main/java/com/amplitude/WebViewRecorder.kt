package com.amplitude

import android.net.Uri
import android.webkit.WebView
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.internal.WebViewFeatureInternal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * A view event handler that records a web view.
 */
internal class WebViewRecorder(
    id: Int,
    private val injectScript: String,
    sessionToken: String,
    eventStore: ((SerializedEvent) -> Unit)?,
    logger: RecorderLogger?,
    private val webMessageManager: WebMessageChannel,
    mainDispatcher: MainCoroutineDispatcher,
    workerDispatcher: CoroutineDispatcher,
) : EmbeddedViewEventHandler(id, eventStore, logger, mainDispatcher, workerDispatcher) {
    /**
     * The url that is being observed.
     */
    var currentUrl: String? = null

    /**
     * The handshake message that is posted to the page together with the message port.
     */
    private val handshakeMessage = "activate_recording_channel:$sessionToken"

    /**
     * Whether the inject script reported success for the current url.
     */
    private var channelReady = false

    /**
     * Guards setupChannel callers so that only one channel setup runs at a time; setupChannel
     * itself never locks it.
     */
    val mutex = Mutex()

    override fun label() = "Webview"

    /**
     * Cancels pending work before rewinding the parser so that no late event is stamped against
     * the new start time.
     */
    override fun reset() {
        coroutineContext.cancelChildren()
        parser.startTime = System.currentTimeMillis()
        parser.timeOffset = 0L
        parser.hasFullSnapshot = false

        logger?.logDebugLazy {
            ClearWebViewDataLog(this)()
        }
        // Runs in this handler's scope after cancelChildren, so it is not cancelled by the reset
        // that launched it.
        launch { ClearWebViewDataAction(this@WebViewRecorder) }
    }

    /**
     * Injects the record script into the current page and then hands the page one port of a
     * web message channel.
     */
    suspend fun setupChannel(webView: WebView) {
        // Without both features no channel can be created or posted, so injecting the script would
        // have no effect.
        if (!WebViewFeatureInternal.isSupported("CREATE_WEB_MESSAGE_CHANNEL") ||
            !WebViewFeatureInternal.isSupported("POST_WEB_MESSAGE")) {
            return
        }

        // The inject script is run through script evaluation, which needs JavaScript; a web view
        // whose app keeps JavaScript off is not recorded.
        if (!webView.settings.javaScriptEnabled) {
            return
        }

        val url = webView.url
        // A blank or about:blank page has no origin to post to, so setup waits for a real page
        // load.
        if (url.isNullOrBlank() || url == "about:blank") {
            return
        }

        // Each suspension point may outlive a cancelled reset; checking here stops work for a
        // stale page.
        currentCoroutineContext().ensureActive()

        if (url != currentUrl) {
            // A new url resets the inject state and the message channel.
            channelReady = false
            // Ports belong to the old page, so port1 is closed and both are dropped before the new
            // url is trusted.
            webMessageManager.port1?.close()
            webMessageManager.port1 = null
            webMessageManager.port2 = null
            webMessageManager.callback = null
            // The page is asked for its own location to confirm the WebView url matches what is
            // actually loaded.
            val testUrl = WebViewEvaluator.evaluateScript(webView, "window.location.href")
            var sanitizedUrl: String?
            if (testUrl.isNullOrEmpty() || testUrl.equals("about:blank", ignoreCase = true)) {
                sanitizedUrl = null
            } else {
                // Strip the quotes around the evaluated url.
                sanitizedUrl = testUrl.removeSurrounding("\"")
            }
            // Leaves currentUrl unchanged, so the next call for this url repeats the check and
            // ports stay cleared.
            if (sanitizedUrl == null || sanitizedUrl != url) {
                // Either the URL could not be retrieved or it does not match the expected URL.
                return
            } else {
                currentUrl = sanitizedUrl
            }
        }

        currentCoroutineContext().ensureActive()

        // Inject the script once per url; the url is checked again because the page may have
        // changed in the meantime.
        if (url == currentUrl && !channelReady) {
            // The script result comes back JSON-encoded, so success is the literal text true
            // without quotes.
            val result = WebViewEvaluator.evaluateScript(webView, injectScript)
            // Set to ready only after this is completed successfully
            channelReady = result == "true"
        }

        currentCoroutineContext().ensureActive()

        // Now that the script has been injected, we can establish the events dispatch callbacks
        // 1. First set up the message dispatch port.
        // 2. Send over the message port2 through an activate message postMessage
        if (url == currentUrl && channelReady) {
            // Set up our port1 callback web message channel
            if (webMessageManager.port1 == null || webMessageManager.port2 == null) {
                // We are about to recreate/overwrite the new message ports
                if (WebViewFeatureInternal.isSupported("CREATE_WEB_MESSAGE_CHANNEL") &&
                    WebViewFeatureInternal.isSupported("POST_WEB_MESSAGE")
                ) {
                    // Checked again because port creation is skipped whenever either port is still
                    // missing.
                    if (webMessageManager.port1 == null || webMessageManager.port2 == null) {
                        try {
                            val ports = WebViewCompat.createWebMessageChannel(webView)
                            // Port1 stays on this side to receive events; port2 is handed to the
                            // page in the handshake.
                            webMessageManager.port1 = ports[0]
                            webMessageManager.port2 = ports[1]
                        } catch (ex: Exception) {
                            // ignore. We can proceed without the ports being available.
                        }
                    }
                }

                // reregister the event handler
                webMessageManager.callback = EmbeddedViewEventHandlerRef(this)
                // Reset the parser state so that the next snapshot is a full one.
                parser.startTime = System.currentTimeMillis()
                parser.timeOffset = 0L
                // Clearing hasFullSnapshot makes the next events from the new channel start with a
                // full snapshot.
                parser.hasFullSnapshot = false

                val port1 = webMessageManager.port1
                val port2 = webMessageManager.port2
                // If channel creation failed the callback is still registered, but nothing is
                // posted to the page.
                if (port1 != null && port2 != null) {
                    // Assign the handler callback.
                    port1.setWebMessageCallback(WebMessageCallback(webMessageManager))

                    // Create the postMessage. Send over the second port along with the postMessage
                    // string.
                    val replyPort = WebMessageCompat(handshakeMessage, arrayOf(port2))
                    // Limit the message to the origin of the currently targeted site.
                    val targetUri = try {
                        val targetOrigin = Uri.parse(url)
                        Uri.Builder().scheme(
                            targetOrigin.scheme ?: "https"
                        ).authority(targetOrigin.authority ?: "").build()
                    } catch (error: Exception) {
                        // Fall back to any origin when the origin cannot be rebuilt.
                        Uri.parse("*")
                    }
                    // The handshake carries the session token, so the page can tell this port from
                    // other messages.
                    WebViewCompat.postWebMessage(webView, replyPort, targetUri)
                }
            }
        }
    }

}
