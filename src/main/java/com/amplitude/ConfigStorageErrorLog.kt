/*
 * Lazily builds the log message for a failed config update from storage.
 */
package com.amplitude

class ConfigStorageErrorLog(
    private val exception: Exception
) : Function0<String> {
    override fun invoke(): String = "Error updating config from storage: ${exception}"
}
