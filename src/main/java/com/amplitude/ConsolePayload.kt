/*
 * Console record for serialization: a level string with a list of payload strings.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

internal data class ConsolePayload (
    @SerializedName("level")
    private val level: String,
    @SerializedName("payload")
    private val payload: List<String>,
)
