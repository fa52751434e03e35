/*
 * Lazily formats an RRMobileViewNode hierarchy string into a log message.
 */
package com.amplitude

class RRMobileHierarchyLog(
    private val hierarchy: String
) : Function0<String> {
    override fun invoke(): String = "RRMobileViewNode Hierarchy:\n${hierarchy}"
}
