/*
 * Lazily formats a result's exception message and timestamp; a success prints null.
 */
package com.amplitude

internal class SnapshotResultMessage(val result: Result<*>, val timestampMs: Long) : () -> String {
    override fun invoke(): String {
        val err = result.exceptionOrNull()
        return "snapshot ${err?.message} @ $timestampMs ms"
    }
}
