/*
 * Lazy warning that names the config source in use when no remote config arrives. configSource is
 * read only when the message is built.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.config.ConfigManager

internal class MissingRemoteConfigLog(
    private val configManager: ConfigManager
) : Function0<String> {
    override fun invoke(): String = "Missing remote config, using ${configManager.configSource} config"
}
