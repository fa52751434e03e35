/*
 * Lifecycle contract: initialize with the application and option, then start and stop the SDK.
 */
package co.ab180.airbridge.internal

import android.app.Application
import co.ab180.airbridge.AirbridgeOption

internal interface SdkLifecycle {
    fun initialize(application: Application, option: AirbridgeOption)

    fun startSdk()

    fun stopSdk()
}
