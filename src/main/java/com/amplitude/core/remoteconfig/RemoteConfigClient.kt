package com.amplitude.core.remoteconfig

// ==================== Typed helper extensions ====================

/**
 * Safely extract a [Boolean] from the config map.
 */
fun Map<String, Any>.getBoolean(key: String, default: Boolean = false): Boolean =
    this[key] as? Boolean ?: default

/**
 * Safely extract a [Double] from the config map.
 */
fun Map<String, Any>.getDouble(key: String, default: Double = 0.0): Double =
    when (val v = this[key]) {
        is Double -> v
        is Number -> v.toDouble()
        is String -> v.toDoubleOrNull()
        else -> null
    } ?: default

/**
 * Safely extract an [Int] from the config map.
 */
fun Map<String, Any>.getInt(key: String, default: Int = 0): Int =
    when (val v = this[key]) {
        is Int -> v
        is Number -> v.toInt()
        is String -> v.toIntOrNull()
        else -> null
    } ?: default

/**
 * Safely extract a [String] from the config map.
 */
fun Map<String, Any>.getString(key: String, default: String = ""): String =
    this[key] as? String ?: default

/**
 * Safely extract a list of [String] from the config map.
 * Returns [default] if the key is missing or not a list.
 */
fun Map<String, Any>.getStringList(key: String, default: List<String> = emptyList()): List<String> =
    (this[key] as? List<*>)?.mapNotNull { it as? String } ?: default
