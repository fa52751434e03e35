/*
 * Value pairing a session id with a device id; equality compares both.
 */
package com.amplitude

data class LogIdentifier(
        val sessionId: Long,
        val deviceId: String,

        )
