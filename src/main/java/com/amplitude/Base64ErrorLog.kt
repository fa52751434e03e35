/*
 * Supplies a fixed log message for a failed base64 conversion of a bitmap.
 */
package com.amplitude

class Base64ErrorLog : () -> String {
    override fun invoke(): String = "Error getting base64 for bitmap rendering"
}
