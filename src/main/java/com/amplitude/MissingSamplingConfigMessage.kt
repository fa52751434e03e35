/*
 * Supplies a fixed message about sampling config missing from remote config.
 */
package com.amplitude

object MissingSamplingConfigMessage : () -> String {
    override fun invoke(): String {
        return "Missing sampling config in remote config"
    }
}
