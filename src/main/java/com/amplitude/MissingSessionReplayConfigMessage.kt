/*
 * Supplies the fixed log text for remote config lacking session replay config.
 */
package com.amplitude

object MissingSessionReplayConfigMessage : Function0<String> {


    override fun invoke(): String {
        return "Missing session replay config in remote config"
    }

}
