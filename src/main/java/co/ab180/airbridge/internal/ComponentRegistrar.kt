package co.ab180.airbridge.internal

import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.internal.provider.AdvertisingIdSource
import co.ab180.airbridge.internal.provider.EventBuffer
import co.ab180.airbridge.internal.provider.EventFlusher
import co.ab180.airbridge.internal.provider.EventProcessor
import co.ab180.airbridge.internal.provider.IdentifierProvider
import co.ab180.airbridge.internal.provider.RecordStore
import co.ab180.airbridge.internal.provider.SdkInfoProvider
import co.ab180.airbridge.internal.z.ContainerHolder
import co.ab180.airbridge.internal.z.Provider
import co.ab180.airbridge.internal.z.Scope
import co.ab180.airbridge.internal.di.withAliases
import co.ab180.airbridge.internal.network.NetworkClient
import co.ab180.airbridge.internal.network.NetworkComponent
import co.ab180.airbridge.internal.network.ResponseHandler
import co.ab180.airbridge.internal.network.ResponseParser
import co.ab180.airbridge.internal.packet.PacketSender
import co.ab180.airbridge.internal.packet.PacketSenderImpl
import co.ab180.airbridge.internal.packet.PacketStore
import co.ab180.airbridge.internal.storage.DatabaseAccessImpl
import co.ab180.airbridge.internal.storage.EventStore
import co.ab180.airbridge.internal.storage.database.EventDatabaseHelper
import co.ab180.airbridge.internal.storage.preference.SettingsStore
import java.io.Closeable

/**
 * Used as the scope's setup function; invoking it with a scope registers every provider into that
 * scope.
 */
internal class ComponentRegistrar(private val option: AirbridgeOption) : (Scope) -> Unit {
    override fun invoke(scope: Scope) {
        registerComponents(scope)
    }

    /**
     * Provides components used during Scope lifecycle.
     */
    fun registerComponents(scope: Scope) {
        //common
        scope.providers.add(Provider(IdentifierProvider::class.java) { IdentifierProviderFactory.create() })
        scope.providers.add(Provider(SettingsStore::class.java) { SettingsStoreFactory.create() })

        //event
        scope.providers.add(Provider(EventDatabaseHelper::class.java, DatabaseHelperProvider(scope)))
        scope.providers.add(Provider(EventStore::class.java, DatabaseAccessProvider(scope)))

        // packet
        scope.providers.add(Provider(PacketStore::class.java) { PacketStoreFactory.create() })
        // The container is looked up when the provider runs, not at registration, so it resolves
        // against whatever ContainerHolder holds at that time.
        scope.providers.add(Provider(PacketSender::class.java) {
            PacketSenderImpl(option.name, option.token, ContainerHolder.container.get())
        })

        // Sdk
        scope.providers.add(Provider(SdkInfoProvider::class.java) { SdkInfoProviderFactory.create() })

        // Buffer
        Provider(EventProcessor::class.java) { EventProcessorFactory.create() }.also { scope.providers.add(it) }.withAliases(
            RecordStore::class,
            Closeable::class
        )
        scope.providers.add(Provider(EventBuffer::class.java) { EventBufferFactory.create() })
        Provider(EventFlusher::class.java) { EventFlusherFactory.create() }.also { scope.providers.add(it) }.withAliases(
            AdvertisingIdSource::class,
            Closeable::class
        )

        // Queue
        scope.providers.add(Provider(PacketQueue::class.java) { PacketQueueFactory.create() })
        // The queue is also exposed as QueueWorker, and the Closeable alias lets stop release it
        // with the others.
        Provider(EventQueue::class.java) { EventQueueFactory.create() }.also { scope.providers.add(it) }.withAliases(
            QueueWorker::class,
            Closeable::class
        )

        // Attribution
        scope.providers.add(Provider(AttributionTracker::class.java) { AttributionTrackerFactory.create() })
        // The LinkStore alias serves lookups from this same provider, and Closeable lets stop
        // release it.
        Provider(DeepLinkHandler::class.java) { DeepLinkHandlerFactory.create() }.also { scope.providers.add(it) }.withAliases(
            LinkStore::class,
            Closeable::class
        )
        Provider(ConversionTracker::class.java) { ConversionTrackerFactory.create() }.also { scope.providers.add(it) }.withAliases(
            ConversionSender::class,
            Closeable::class
        )

        Provider(SessionManager::class.java) { SessionManagerFactory.create() }.also { scope.providers.add(it) }.withAliases(
            SessionMonitor::class,
            Closeable::class
        )

        Provider(ReferrerTracker::class.java) { ReferrerTrackerFactory.create() }.also { scope.providers.add(it) }.withAliases(
            ReferrerStore::class,
            Closeable::class
        )

        // Network
        Provider(NetworkComponent::class.java) { NetworkComponentFactory.create() }.also { scope.providers.add(it) }.withAliases(
            NetworkClient::class,
            Closeable::class
        )

        // Network and response components are Closeable, so stopping the SDK closes them along
        // with the rest of the scope.
        Provider(ResponseHandler::class.java) { ResponseHandlerFactory.create() }.also { scope.providers.add(it) }.withAliases(
            ResponseParser::class,
            Closeable::class
        )
    }

    /**
     * The scope argument is kept but not read; the helper is built from the container in
     * ContainerHolder.
     */
    private class DatabaseHelperProvider(@Suppress("UNUSED_PARAMETER") private val scope: Scope) :
        () -> EventDatabaseHelper {
        override fun invoke(): EventDatabaseHelper {
            return EventDatabaseHelper(ContainerHolder.container.get())
        }
    }

    /**
     * Like the helper provider, this resolves its dependency from ContainerHolder each time it is
     * invoked, so each call constructs a new DatabaseAccessImpl.
     */
    private class DatabaseAccessProvider(@Suppress("UNUSED_PARAMETER") private val scope: Scope) :
        () -> EventStore {
        override fun invoke(): EventStore {
            return DatabaseAccessImpl(ContainerHolder.container.get())
        }
    }
}
