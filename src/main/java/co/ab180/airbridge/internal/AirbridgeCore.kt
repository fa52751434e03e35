/*
 * Drives SDK start and stop on top of a dependency container. initialize must run first, because
 * it sets the lateinit container that startSdk and stopSdk read. startSdk adds a fresh component
 * scope and then runs one-time setup. stopSdk closes every Closeable the container yields and
 * drops the scope.
 */
package co.ab180.airbridge.internal

import android.app.Application
import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.internal.log.Logger
import co.ab180.airbridge.internal.di.Container
import co.ab180.airbridge.internal.di.ContainerFactory
import co.ab180.airbridge.internal.di.Scope
import co.ab180.airbridge.internal.di.ScopeFactory
import co.ab180.airbridge.internal.signature.SignatureSigner
import co.ab180.airbridge.internal.startup.SdkInitializer
import co.ab180.airbridge.internal.storage.database.EventDatabaseHelper
import co.ab180.airbridge.internal.storage.preference.SettingsStore
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean

internal class AirbridgeCore : SdkLifecycle {
    private lateinit var container: Container
    /**
     * Set by the first initializeOnce call and never cleared, so a stop followed by a new start
     * adds a new scope but skips the one-time setup.
     */
    private val started = AtomicBoolean(false)
    private var scope: Scope? = null

    override fun initialize(application: Application, option: AirbridgeOption) {
        container = ContainerFactory.create(ContainerInitializer(application, option))
        Logger.setLogLevel(option.logLevel.androidLogLevel)
        if (option.isSdkEnabled) {
            startSdk()
        }
    }

    override fun startSdk() {
        val option: AirbridgeOption = container.get()
        val scope = ScopeFactory.create(ComponentRegistrar(option))
        this.scope = scope
        scope?.let { container.add(it) }
        initializeOnce()
    }

    override fun stopSdk() {
        // Runs while the scope is still added to the container, before it is removed below.
        container.getAll<Closeable>().forEach { it.close() }
        scope?.let { container.remove(it) }
        scope = null
    }

    private fun initializeOnce() {
        // getAndSet returns the old value atomically, so among concurrent callers only one sees
        // false and proceeds.
        if (started.getAndSet(true)) {
            // Skip initialization since it's already initialized.
            return
        }

        val option: AirbridgeOption = container.get()
        if (option.isResetEventBufferEnabled) {
            // A null where clause deletes every row of the event table, and the database handle
            // obtained here is then closed.
            container.get<EventDatabaseHelper>().writableDatabase.also {
                it.delete("event", null, null)
            }.close()
            Logger.debug("Clear event packet storage")
        }

        // The literal is passed to SdkInitializer as the SDK version.
        SdkInitializer.start(
            container.get(),
            container.get<SettingsStore>(),
            "4.7.1"
        )

        if (option.isSDKSignatureSecretEnabled) {
            SignatureSigner.setSecret(option.secretId, option.secretKey)
        }
    }
}
