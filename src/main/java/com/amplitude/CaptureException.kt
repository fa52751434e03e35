/*
 * Exception type constructed only from a message string.
 */
package com.amplitude

internal class CaptureException : Exception {
    constructor(msg: String) : super(msg)
}
