/*
 * Lazily builds the log text for a data block whose stored size cannot be located.
 */
package com.amplitude

internal class DataBlockSizeMissingMessage(private val fileName: String) : () -> String {
    override fun invoke() = "Get data block size - Unable to locate stored data for $fileName"
}
