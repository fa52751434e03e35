/*
 * Both parts are nullable; a remote update that lacks one keeps the old one.
 */
package com.amplitude.android.sessionreplay.config

data class SessionReplayConfig(
    val privacyConfig: PrivacyConfig? = null,
    val samplingConfig: SamplingConfig? = null,
)
