/*
 * Supplies one fixed log message through a single shared function object.
 */
package com.amplitude

internal object ProcessingFullSnapshotMessage : () -> String {
    override fun invoke(): String = "Processing a full snapshot."
}
