/*
 * Builds a framed text summary of the config manager's settings under the given header, reading
 * the settings again on each call.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.config.ConfigManager

internal class ConfigSummary(val configManager: ConfigManager, val header: String) : Function0<String> {


    override fun invoke(): String {


        // Only the last four API key characters show, so "abcd1234wxyz" prints "****wxyz". A null
        // key, or missing sampling or privacy config, prints "null".
        return """
            -------------------------------------------
            ${this.header}
              configSource: ${this.configManager.configSource}
              apiKey: ${this.configManager.apiKey?.let { "****" + it.takeLast(4) }}
              optOut: ${this.configManager.optOut}
              enableRemoteConfig: ${this.configManager.enableRemoteConfig}
              captureEnabled: ${this.configManager.sessionReplayConfig.samplingConfig?.captureEnabled}
              sampleRate: ${this.configManager.sessionReplayConfig.samplingConfig?.sampleRate}
              maskLevel: ${this.configManager.sessionReplayConfig.privacyConfig?.maskLevel}
            -------------------------------------------
            """.trimIndent()
    }

}
