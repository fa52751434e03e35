/*
 * Lazily builds the log message for a failed diagnostics snapshot.
 */
package com.amplitude

class DiagnosticsSnapshotErrorLog(
    private val throwable: Throwable
) : Function0<String> {
    override fun invoke(): String = "Error creating diagnostics snapshot: ${throwable}"
}
