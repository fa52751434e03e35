/*
 * Supplies the fixed message about leaving low memory and resuming session replay.
 */
package com.amplitude

object LowMemoryRecoveredMessage : () -> String {
    override fun invoke(): String {
        return "No longer in low memory state, resuming session replay"
    }
}
