package com.amplitude.android.sessionreplay.config

/**
 * Console levels of recorded logs; rawValue is the rrweb console level.
 */
enum class RecordLogLevel(val rawValue: String) {
    /**
     * Declared from least to most severe.
     */
    DEBUG("debug"),
    INFO("info"),
    WARN("warn"),
    ERROR("error"),
}
