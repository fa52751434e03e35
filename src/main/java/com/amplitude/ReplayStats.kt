/*
 * Debug statistics serialized as RecordedStatsEvent's payload. They cover the build version, the
 * Android version number and Compose availability, and the SamplingStats config. They also cover
 * storage size and share of quota, heap figures, pending events, upload results, throttling and
 * bytes sent today. lastUploadTimestamp and lastError are the only nullable fields.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

internal data class ReplayStats(
    // Build info
    @field:SerializedName("version") private val version: String,
    @field:SerializedName("androidVersion") private val androidVersion: Int,
    @field:SerializedName("isComposeAvailable") private val isComposeAvailable: Boolean,
    // App state
    @field:SerializedName("config") private val config: SamplingStats,
    @field:SerializedName("totalStorageSize") private val totalStorageSize: Long,
    @field:SerializedName("percentOfQuota") private val percentOfQuota: Double,
    @field:SerializedName("maxHeapSize") private val maxHeapSize: Long,
    @field:SerializedName("availableHeapSize") private val availableHeapSize: Long,
    @field:SerializedName("pendingEvents") private val pendingEvents: Long,
    @field:SerializedName("lastUploadTimestamp") private val lastUploadTimestamp: Long?,
    @field:SerializedName("failedUploadCount") private val failedUploadCount: Int,
    @field:SerializedName("lastError") private val lastError: String?,
    @field:SerializedName("throttled") private val throttled: Boolean,
    @field:SerializedName("bytesSentToday") private val bytesSentToday: Int,
)
