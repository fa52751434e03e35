/*
 * Log message embedding a latency value in milliseconds.
 */
package com.amplitude

class ProcessingLatencyMessage(private val latency: Long) : () -> String {
    override fun invoke(): String {
        return "Processing latency: $latency ms"
    }
}
