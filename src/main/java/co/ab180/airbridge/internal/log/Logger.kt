/*
 * Writes to Logcat under one tag and drops messages below the set level.
 */
package co.ab180.airbridge.internal.log

import android.util.Log

internal object Logger {
    private const val TAG = "Airbridge"
    private var logLevel = Log.INFO

    @JvmStatic
    fun setLogLevel(logLevel: Int) {
        this.logLevel = logLevel
    }

    @JvmStatic
    fun debug(message: String) {
        // A lower level lets more through: at INFO, debug messages are dropped but errors pass.
        if (logLevel <= Log.DEBUG) Log.d(TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        if (logLevel <= Log.ERROR) Log.e(TAG, message)
    }
}
