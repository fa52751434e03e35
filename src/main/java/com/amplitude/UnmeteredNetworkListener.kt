/*
 * Registers a ConnectivityManager callback that matches networks with the not-metered capability,
 * and unregisters it on stop. Both start and stop catch their own failures and never throw to the
 * caller. The callback is built with a reference to this listener so it can reach it.
 * stopListening has nothing to unregister until startListening has registered a callback.
 */
package com.amplitude

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * Watches for unmetered networks and reports each change through onUnmeteredChanged, from
 * UnmeteredNetworkCallback.
 */
internal class UnmeteredNetworkListener(
    private val context: Context,
    internal val logger: SessionReplayLogger
) {
    /**
     * Set by the owner; called with true when an unmetered network becomes available and false
     * when it is lost.
     */
    var onUnmeteredChanged: (Boolean) -> Unit = {}
    /**
     * Holds the most recently registered callback. It is not cleared after unregistering, so a
     * second stop passes the same instance again.
     */
    private var networkCallback: UnmeteredNetworkCallback? = null

    private fun registerCallback() {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            .build()
        // Stored before registering, so stopListening unregisters this exact instance.
        this.networkCallback = UnmeteredNetworkCallback(this)
        connectivityManager.registerNetworkCallback(networkRequest, this.networkCallback!!)
    }
    fun startListening() {
        runCatching {
            registerCallback()
        }.onFailure {
            // Any failure, such as a SecurityException when network-state permission is absent, is
            // logged as a warning.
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
            // Unregistering a callback that is not registered throws IllegalArgumentException, so
            // a repeated or premature stop is silently ignored, as is IllegalStateException. Only
            // other errors are logged.
            when(it) {
                is IllegalArgumentException -> {}
                is IllegalStateException -> {}
                else -> logger.warn("Error stopping network listener: ${it.message}")
            }
        }
    }
}
