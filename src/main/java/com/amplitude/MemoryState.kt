/*
 * Classifies memory as low, adequate or not determined.
 */
package com.amplitude

internal enum class MemoryState {
    LOW,
    OK,
    UNKNOWN,
}
