package com.amplitude.android.sessionreplay

/**
 * Keeps the last error seen by session replay, for the stats event.
 */
internal object Diagnostics {
    @Volatile
    var lastError: String? = null
        private set

    fun trackError(throwable: Throwable, where: String) {
        trackError(throwable.toString(), where)
    }

    fun trackError(error: String, where: String) {
        // Overwrites any earlier error; for example, where "upload" and error "timeout" give
        // "upload: timeout".
        lastError = "$where: $error"
    }
}
