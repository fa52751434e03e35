package com.amplitude

import android.net.ConnectivityManager
import android.net.Network

/**
 * Callback for unmetered networks: turns throttling off while one is available and back on when it
 * is lost.
 */
class UnmeteredNetworkListener(
    private val manager: NetworkMonitor
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        manager.client?.let {
            it.sessionReplay.logger?.debug( "UnmeteredNetworkListener, onNetworkAvailable, disabling bandwidth throttler.")
            it.sessionReplay.bandwidthThrottler.enabled = false
            // Flush right away so queued data goes out while bandwidth is unmetered.
            it.sessionReplay.flush()
        }
    }

    /**
     * No flush here; data waits under the throttler until a network is available again.
     */
    override fun onLost(network: Network) {
        manager.client?.let {
            it.sessionReplay.logger?.debug("UnmeteredNetworkListener, onNetworkUnavailable, enabling bandwidth throttler.")
            it.sessionReplay.bandwidthThrottler.enabled = true
        }
    }
}
