package com.amplitude

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * Watches for unmetered networks and toggles the client's bandwidth throttler through
 * UnmeteredNetworkListener.
 */
class NetworkMonitor(
    private val context: Context,
    private val logger: RecorderLogger
) {
    /**
     * Set by the owner; while null, network callbacks do nothing.
     */
    var client: SessionReplayWrapper? = null
    private var throttle: ConnectivityReceiver? = null
    private var networkCallback: UnmeteredNetworkListener? = null

    private fun registerCallback() {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            .build()
        // Kept so stopListening can unregister the same callback instance.
        this.networkCallback = UnmeteredNetworkListener(this)
        connectivityManager.registerNetworkCallback(networkRequest, this.networkCallback!!)
    }
    /**
     * Registration failures are logged, not thrown, so recording carries on without network
     * awareness.
     */
    fun startListening() {
        runCatching {
            registerCallback()
        }.onFailure {
            logger.warn("Error starting network listener: ${it.message}")
        }
    }
    fun stopListening() {
        runCatching {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            this.networkCallback?.let {
                connectivityManager.unregisterNetworkCallback(it)
            }
        }.onFailure {
            // Illegal argument or state here means the callback was never registered or is already
            // unregistered, so these are ignored silently.
            when(it) {
                is IllegalArgumentException -> {}
                is IllegalStateException -> {}
                else -> logger.warn("Error stopping network listener: ${it.message}")
            }
        }
    }
}
