/*
 * Sampling and limit settings reported as ReplayStats' config: sample rate, mask level, low-memory
 * flag, and storage and bandwidth caps.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

internal data class SamplingStats(
    @field:SerializedName("sampleRate") private val sampleRate: Double,
    @field:SerializedName("maskLevel") private val maskLevel: String,
    @field:SerializedName("lowMemoryMode") private val lowMemoryMode: Boolean,
    @field:SerializedName("maxStorageBytes") private val maxStorageBytes: Long,
    @field:SerializedName("maxBandwidthBytes") private val maxBandwidthBytes: Int
)
