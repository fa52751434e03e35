/*
 * Fetches remote session replay config and applies it through the ConfigManager, which notifies
 * onConfigChanged. A null result is logged as a warning, and any exception is logged with its
 * stack instead of being thrown.
 */
package com.amplitude

import android.content.Context
import com.amplitude.android.sessionreplay.config.ConfigManager
import com.amplitude.android.sessionreplay.config.SessionReplayConfig

internal suspend fun fetchRemoteConfig(
    configManager: ConfigManager,
    applicationContext: Context,
    sdkVersion: String,
    onConfigChanged: (SessionReplayConfig, SessionReplayConfig) -> Unit
) {
    try {
        // Storage is passed only when config caching is enabled; otherwise takeIf yields null.
        val remoteConfig = configManager.remoteConfigServer.fetch(
            apiKey = configManager.apiKey, packageName = applicationContext.packageName,
            libraryVersion = sdkVersion, storage = configManager.storage.takeIf { configManager.configCacheEnabled }
        )
        if (remoteConfig == null) {
            configManager.sessionReplayLogger.logWarnLazy(MissingRemoteConfigLog(configManager))
            return
        }
        configManager.sessionReplayLogger.logInfoLazy(FetchedRemoteConfigLog)
        // Set before applying the config, so later logs report the remote source.
        configManager.configSource = "remote"
        configManager.updateConfigWithRemoteConfig(remoteConfig, onConfigChanged)
    } catch (e: Exception) {
        configManager.sessionReplayLogger.logErrorWithStack(e, RemoteConfigErrorLog(e))
    }
    // Reached after a success or a caught exception. The null-config path returns early and skips
    // this call.
    configManager.logConfig()
}
