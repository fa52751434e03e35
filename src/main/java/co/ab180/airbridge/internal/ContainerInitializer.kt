package co.ab180.airbridge.internal

import android.app.Application
import android.content.Context
import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.internal.di.Scope

/**
 * The first scope of a container: the application context and the option, which outlive every
 * start and stop of the SDK.
 */
internal class ContainerInitializer(
    private val application: Application,
    private val option: AirbridgeOption,
) : (Scope) -> Unit {
    override fun invoke(scope: Scope) {
        // Registered as Context, so a Context lookup returns the application.
        scope.register<Context> { application }
        // Keyed by the inferred type, AirbridgeOption.
        scope.register { option }
    }
}
