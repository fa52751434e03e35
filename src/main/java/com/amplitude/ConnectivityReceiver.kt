/*
 * Turns session replay's bandwidth throttler off and flushes when an active or connecting Wi-Fi
 * network is reported, and turns it back on for any other connectivity change. It acts only on the
 * legacy connectivity broadcast and only when the monitor holds a client.
 */
package com.amplitude

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

class ConnectivityReceiver(
    private val networkMonitor: NetworkMonitor
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo

            val isWiFi = activeNetwork?.type == ConnectivityManager.TYPE_WIFI

            // A null active network, a disconnected Wi-Fi network or any non-Wi-Fi connection
            // lands in the else branch and re-enables throttling.
            if (activeNetwork?.isConnectedOrConnecting == true && isWiFi) {
                networkMonitor.client?.let { client ->
                    client.sessionReplay.logger?.debug("UnmeteredNetworkListener, onNetworkAvailable, disabling bandwidth throttler.")
                    client.sessionReplay.bandwidthThrottler.enabled = false
                    // The throttler is switched off before this flush, so the flush runs with it
                    // already disabled.
                    client.sessionReplay.flush()
                }
            } else {
                networkMonitor.client?.let { client ->
                    client.sessionReplay.logger?.debug("UnmeteredNetworkListener, onNetworkUnavailable, enabling bandwidth throttler.")
                    // No flush here; switching to throttled only changes the flag.
                    client.sessionReplay.bandwidthThrottler.enabled = true
                }
            }
        }
    }
}
