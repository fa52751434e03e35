package com.amplitude.android.sessionreplay.config

/**
 * LIGHT masks sensitive input only, MEDIUM every text field, CONSERVATIVE all text.
 */
enum class MaskLevel {
    /**
     * Declared from least to most masking.
     */
    LIGHT,
    MEDIUM,
    CONSERVATIVE,
}
