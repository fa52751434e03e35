/*
 * Stateless lazy log message for an incremental snapshot that has no changes.
 */
package com.amplitude

object NoChangesLog : Function0<String> {
    override fun invoke(): String = "No changes in incremental snapshot. Skipping."
}
