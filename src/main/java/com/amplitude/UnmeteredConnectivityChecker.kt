/*
 * Reports whether the device is on an unmetered connection, reading ConnectivityManager afresh on
 * each call and returning false whenever that read fails.
 */
package com.amplitude

import android.content.Context
import android.net.ConnectivityManager

internal class UnmeteredConnectivityChecker(
    private val context: Context,
    private val logger: SessionReplayLogger,
) {
    /**
     * A connection that cannot be read counts as metered.
     */
    fun isUnmetered(): Boolean =
        runCatching {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Having no active network also counts as metered.
            connectivityManager.activeNetwork != null && !connectivityManager.isActiveNetworkMetered
        }.onFailure {
            logger.warn("Error reading network state: ${it.message}")
        }.getOrDefault(false)
}
