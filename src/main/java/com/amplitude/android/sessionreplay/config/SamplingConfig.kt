package com.amplitude.android.sessionreplay.config

/**
 * A null value leaves the current setting in place when the config is applied.
 */
data class SamplingConfig(val captureEnabled: Boolean? = null, val sampleRate: Double? = null)
