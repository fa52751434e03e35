/*
 * Keeps the session replay config the recorder works from, starting with the one passed in. Unless
 * remote config is disabled, fetchRemoteConfig hands this manager and the change callback to the
 * top-level fetchRemoteConfig through the dispatchers. updateConfigWithRemoteConfig replaces
 * whichever privacy and sampling parts a remote object supplies, stores the merged config, and
 * then reports the old and new configs to the callback.
 */
package com.amplitude.android.sessionreplay.config

import android.content.Context
import com.amplitude.ConfigSummary
import com.amplitude.MissingPrivacyConfigMessage
import com.amplitude.MissingSamplingConfigMessage
import com.amplitude.MissingSessionReplayConfigMessage
import com.amplitude.SessionReplayDispatchers
import com.amplitude.SessionReplayLogger
import com.amplitude.SessionReplayStorage
import com.amplitude.fetchRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Holds the active session replay config: the initial one, replaced part by part by what the
 * remote config gives.
 */
internal class ConfigManager(
    val apiKey: String,
    val optOut: Boolean,
    val configCacheEnabled: Boolean,
    initialConfig: SessionReplayConfig,
    val remoteConfigServer: RemoteConfigServer,
    val storage: SessionReplayStorage,
    val dispatchers: SessionReplayDispatchers,
    val sessionReplayLogger: SessionReplayLogger,
    val enableRemoteConfig: Boolean = true,
) {
    /**
     * Volatile so a config written on one thread is seen on other threads; each update swaps in a
     * whole new data class.
     */
    @Volatile
    var sessionReplayConfig: SessionReplayConfig = initialConfig
    var configSource = "local"

    fun fetchRemoteConfig(
        context: Context,
        library: String,
        onConfigChanged: (SessionReplayConfig, SessionReplayConfig) -> Unit,
    ) {
        // When remote config is disabled, nothing is launched and the initial config stays in
        // force.
        if (!enableRemoteConfig) {
            return
        }
        dispatchers.launch {
            fetchRemoteConfig(this@ConfigManager, context, library, onConfigChanged)
        }
    }

    /**
     * Reads the "sessionReplay" section, e.g. {"sessionReplay": {"samplingConfig": {"sampleRate":
     * 0.5}, "privacyConfig": {"maskLevel": "LIGHT"}}}; a missing part keeps the current one.
     */
    fun updateConfigWithRemoteConfig(
        remoteConfig: JsonObject,
        onConfigChanged: (SessionReplayConfig, SessionReplayConfig) -> Unit,
    ) {
        val section = remoteConfig.getAsJsonObject("sessionReplay")
        // With no sessionReplay object, nothing changes and no callback runs.
        if (section == null) {
            sessionReplayLogger.logWarnLazy(MissingSessionReplayConfigMessage)
            return
        }
        // An object that is present but has missing fields still replaces the whole old part.
        val samplingConfig = section.getAsJsonObject("samplingConfig")?.let { gson.fromJson(it, SamplingConfig::class.java) }
        if (samplingConfig == null) {
            sessionReplayLogger.logWarnLazy(MissingSamplingConfigMessage)
        }
        val privacyConfig = section.getAsJsonObject("privacyConfig")?.let { gson.fromJson(it, PrivacyConfig::class.java) }
        if (privacyConfig == null) {
            sessionReplayLogger.logWarnLazy(MissingPrivacyConfigMessage)
        }
        // Example: the remote config gives only privacyConfig LIGHT and the old sampling rate is
        // 0.5, so the new config has LIGHT with a rate of 0.5.
        val oldConfig = sessionReplayConfig
        sessionReplayConfig =
            SessionReplayConfig(
                privacyConfig = privacyConfig ?: oldConfig.privacyConfig,
                samplingConfig = samplingConfig ?: oldConfig.samplingConfig,
            )
        // Runs after the swap, so the callback already sees the new config.
        onConfigChanged(oldConfig, sessionReplayConfig)
    }

    fun logConfig() {
        sessionReplayLogger.logInfoLazy(ConfigSummary(this, "Session Replay config"))
    }

    companion object {
        private val gson = Gson()
    }
}
