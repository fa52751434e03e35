package com.amplitude

/**
 * Supplies an empty insertion-ordered map for lazy initialization.
 */
object LinkedHashMapFactory : Function0<LinkedHashMap<Any, Any>> {
    override fun invoke(): LinkedHashMap<Any, Any> {
        return (LinkedHashMap())
    }
}
