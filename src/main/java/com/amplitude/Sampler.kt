package com.amplitude

/**
 * Samples by session id, so every check for one session gives the same answer.
 */
internal class Sampler(private val sampleRate: Number) {
    fun shouldSample(sessionId: Long): Boolean {
        // Masking clears the sign bit, so the bucket lies in 0..999999.
        val bucket = (sessionId.toString().hashCode() and Int.MAX_VALUE) % 1_000_000
        return bucket < sampleRate.toDouble() * 1_000_000
    }
}
