/*
 * Lazily builds the log message for a failed remote config update.
 */
package com.amplitude

class RemoteConfigErrorLog(
    private val exception: Exception
) : Function0<String> {
    override fun invoke(): String = "Error updating config from remote: ${exception}"
}
