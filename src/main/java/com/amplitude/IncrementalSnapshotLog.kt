/*
 * Stateless lazy log message emitted while processing an incremental snapshot.
 */
package com.amplitude

object IncrementalSnapshotLog : Function0<String> {
    override fun invoke(): String = "Processing an incremental snapshot."
}
