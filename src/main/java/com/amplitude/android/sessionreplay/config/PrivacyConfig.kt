/*
 * Masking level for replays; MEDIUM unless another level is given.
 */
package com.amplitude.android.sessionreplay.config

data class PrivacyConfig(val maskLevel: MaskLevel? = MaskLevel.MEDIUM)
