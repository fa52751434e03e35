/*
 * Supplies the fixed log text for remote config lacking privacy config.
 */
package com.amplitude

object MissingPrivacyConfigMessage: Function0<String> {

    override fun invoke(): String {
        return "Missing privacy config in remote config"
    }
}
