/*
 * Supplies a fixed message for an unreadable response body when called.
 */
package com.amplitude

class ResponseBodyReadError : () -> String {
    override fun invoke() = "Error: Unable to read response body"
}
