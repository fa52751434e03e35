/*
 * Lazily formats a view hierarchy string into a log message.
 */
package com.amplitude

class HierarchyLog(
    private val hierarchy: String
) : Function0<String> {
    override fun invoke(): String = "View Hierarchy:\n${hierarchy}"
}
