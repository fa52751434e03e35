/*
 * Lazily builds the log text used when a data block's stored data cannot be located.
 */
package com.amplitude

internal class ReadDataBlockMessage(private val fileName: String) : () -> String {
    override fun invoke() = "Read data block - Unable to locate stored data for $fileName"
}
