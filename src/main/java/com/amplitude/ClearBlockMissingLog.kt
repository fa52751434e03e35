/*
 * Lazily builds the log message for a URI with no stored data.
 */
package com.amplitude

internal class ClearBlockMissingLog(private val uri: String) : () -> String {
    override fun invoke(): String {
        return "Clear data block - Unable to locate stored data for $uri"
    }
}
