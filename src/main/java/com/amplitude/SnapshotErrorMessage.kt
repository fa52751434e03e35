/*
 * Builds a lazily formatted log message reporting a snapshot processing error.
 */
package com.amplitude

internal class SnapshotErrorMessage(
    private val error: Throwable
) : (() -> String) {
    override fun invoke() = "Error processing snapshot: $error"
}
