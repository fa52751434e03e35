/*
 * Offers two text helpers: the UTF-8 byte length of a string, or -1 if encoding throws, and a
 * same-length array of asterisks for masking characters.
 */
package com.amplitude

internal class TextUtils {
    companion object {
        internal fun utf8Length(string: String): Long {
            return try {
                string.toByteArray(Charsets.UTF_8).size.toLong()
            } catch (@Suppress("TooGenericExceptionCaught", "SwallowedException") e: Throwable) {
                -1
            }
        }

        internal fun maskChars(chars: CharArray): CharArray {
            val masked = CharArray(chars.size)
            for (i in chars.indices) {
                masked[i] = '*'
            }
            return masked
        }
    }
}
