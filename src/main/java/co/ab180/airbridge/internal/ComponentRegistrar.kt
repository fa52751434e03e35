/*
 * Registers the components a Scope provides: a settings store, the event database helper, an event
 * store and a packet sender. Each is added as a Provider whose factory builds the instance only
 * when run. The database helper, event store and packet sender resolve their dependency from
 * ContainerHolder.container at that moment. The registrar is itself a (Scope) -> Unit, so
 * ScopeFactory.create can take it directly.
 */
package co.ab180.airbridge.internal

import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.internal.di.ContainerHolder
import co.ab180.airbridge.internal.di.Provider
import co.ab180.airbridge.internal.di.Scope
import co.ab180.airbridge.internal.packet.PacketSender
import co.ab180.airbridge.internal.packet.PacketSenderImpl
import co.ab180.airbridge.internal.storage.DatabaseAccessImpl
import co.ab180.airbridge.internal.storage.EventStore
import co.ab180.airbridge.internal.storage.database.EventDatabaseHelper
import co.ab180.airbridge.internal.storage.preference.SettingsStore

internal class ComponentRegistrar(private val option: AirbridgeOption) : (Scope) -> Unit {
    override fun invoke(scope: Scope) {
        registerComponents(scope)
    }

    /**
     * Provides components used during Scope lifecycle.
     */
    fun registerComponents(scope: Scope) {
        //common
        scope.providers.add(Provider(SettingsStore::class.java) { SettingsStoreFactory.create() })

        //event
        scope.providers.add(Provider(EventDatabaseHelper::class.java, DatabaseHelperProvider(scope)))
        scope.providers.add(Provider(EventStore::class.java, DatabaseAccessProvider(scope)))

        // packet
        // The container is looked up when the provider runs, not at registration, so it resolves
        // against whatever ContainerHolder holds at that time.
        scope.providers.add(Provider(PacketSender::class.java) {
            // Name and token come from the option captured when this registrar was constructed.
            PacketSenderImpl(option.name, option.token, ContainerHolder.container.get())
        })
    }

    /**
     * Keeps the scope argument without reading it, and each invoke constructs a new
     * EventDatabaseHelper.
     */
    private class DatabaseHelperProvider(@Suppress("UNUSED_PARAMETER") private val scope: Scope) :
        () -> EventDatabaseHelper {
        override fun invoke(): EventDatabaseHelper {
            return EventDatabaseHelper(ContainerHolder.container.get())
        }
    }

    private class DatabaseAccessProvider(@Suppress("UNUSED_PARAMETER") private val scope: Scope) :
        () -> EventStore {
        override fun invoke(): EventStore {
            // Builds a new DatabaseAccessImpl per call, resolving its dependency from the global
            // holder rather than from the scope.
            return DatabaseAccessImpl(ContainerHolder.container.get())
        }
    }
}
