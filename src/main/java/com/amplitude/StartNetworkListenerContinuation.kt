/*
 * Starts the controller monitor's network listener and passes the reason through.
 */
package com.amplitude

private suspend fun startNetworkListener(controller: SessionReplayController, reason: String) {
    controller.monitor.startNetworkListener(reason)
}
