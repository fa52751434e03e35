/*
 * Turns ConnectivityManager network callbacks into unmetered-state changes for the listener: every
 * onAvailable reports true and every onLost false, each after a debug log.
 */
package com.amplitude

import android.net.ConnectivityManager
import android.net.Network

internal class UnmeteredNetworkCallback(
    private val listener: UnmeteredNetworkListener
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        listener.logger.debug("UnmeteredNetworkListener, onNetworkAvailable, disabling bandwidth throttler.")
        listener.onUnmeteredChanged(true)
    }

    override fun onLost(network: Network) {
        listener.logger.debug("UnmeteredNetworkListener, onNetworkUnavailable, enabling bandwidth throttler.")
        listener.onUnmeteredChanged(false)
    }
}
