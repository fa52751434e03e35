/*
 * Signals malformed event data; embedded-view handlers log it only at info level.
 */
package com.amplitude

internal class EventFormatException(message: String) : Exception(message)
