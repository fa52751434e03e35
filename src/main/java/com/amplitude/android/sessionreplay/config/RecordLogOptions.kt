/*
 * Holds two log-recording limits, defaulting to 1000 and 2000.
 */
package com.amplitude.android.sessionreplay.config

data class RecordLogOptions(
    val logCountThreshold: Int = 1000,
    val maxMessageLength: Int = 2000,
)
