/*
 * Console plugin data for serialization, pairing a plugin name, by default "rrweb/console@1", with
 * a ConsolePayload.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

internal data class ConsolePluginData(
    @field:SerializedName("plugin") private val plugin: String = "rrweb/console@1",
    @field:SerializedName("payload") private val payload: ConsolePayload
)
