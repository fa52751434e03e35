/*
 * Options given to Airbridge.initializeSDK. AirbridgeOptionBuilder fills only name, token and auto
 * start, so every other field keeps its default.
 */
package co.ab180.airbridge

import android.util.Log

/**
 * Built by AirbridgeOptionBuilder; name and token are taken as given.
 */
class AirbridgeOption internal constructor(
    val name: String,
    val token: String,
    val isAutoStartTrackingEnabled: Boolean,
    val logLevel: AirbridgeLogLevel = AirbridgeLogLevel.INFO,
    val isSdkEnabled: Boolean = true,
    val isResetEventBufferEnabled: Boolean = false,
    val isSDKSignatureSecretEnabled: Boolean = false,
    val secretId: String = "",
    val secretKey: String = "",
)

/**
 * Maps each level to its android.util.Log priority.
 */
enum class AirbridgeLogLevel(val androidLogLevel: Int) {
    DEBUG(Log.DEBUG), INFO(Log.INFO), WARNING(Log.WARN), ERROR(Log.ERROR)
}
