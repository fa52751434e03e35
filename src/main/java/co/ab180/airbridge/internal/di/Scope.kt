/*
 * Collects providers registered by reified type into a set and closes them together, which drops
 * their cached instances. resolve asks the container from ContainerHolder.create, not this scope's
 * providers.
 */
package co.ab180.airbridge.internal.di

import java.io.Closeable

internal class Scope : Closeable {

    @PublishedApi
    internal val providers: HashSet<Provider<*>> = HashSet()

    inline fun <reified T> register(noinline definition: () -> T): Provider<T> {
        val provider = Provider(T::class.java, definition)
        providers.add(provider)
        return provider
    }

    inline fun <reified T> resolve(): T {
        return ContainerHolder.create().resolve()
    }

    override fun close() {
        providers.forEach { it.close() }
    }
}
