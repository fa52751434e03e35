/*
 * Tags a ReplayStats payload for serialization; the tag defaults to "debug-info".
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

internal data class RecordedStatsEvent(
    @SerializedName("tag")
    private val tag: String = "debug-info",

    @SerializedName("payload")
    private val payload: ReplayStats,
)
