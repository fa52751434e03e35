/*
 * Wraps a ProviderRegistry in a closable facade: scopes can be added, removed or swapped
 * wholesale, and every lookup by class goes to the registry. The get and resolve methods pass on
 * whatever the registry throws. The tryGet variants turn any such failure into null. Closing the
 * container closes the registry.
 */
package co.ab180.airbridge.internal.di

import java.io.Closeable

internal class Container : Closeable {
    private val registry = ProviderRegistry()

    fun replaceAll(scopes: List<Scope>) {
        registry.replaceAll(scopes)
    }

    fun add(scope: Scope) {
        registry.addAll(listOf(scope))
    }

    fun addAll(scopes: List<Scope>) {
        registry.addAll(scopes)
    }

    fun remove(scope: Scope) {
        registry.removeAll(listOf(scope))
    }

    fun removeAll(scopes: List<Scope>) {
        registry.removeAll(scopes)
    }

    fun <T> get(target: Class<T>): T {
        return registry.get(target)
    }

    inline fun <reified T> tryGet(): T? {
        return runCatching {
            registry.get(T::class.java)
        }.getOrNull()
    }

    /**
     * Goes through get, so any exception from the registry yields null, not only a missing
     * binding.
     */
    fun <T> tryGet(target: Class<T>): T? {
        return runCatching { get(target) }.getOrNull()
    }

    fun <T> getAll(target: Class<T>): List<T> {
        return registry.getAll(target)
    }

    inline fun <reified T> get(): T = get(T::class.java)

    inline fun <reified T> getAll(): List<T> = getAll(T::class.java)

    inline fun <reified T> resolve(): T = registry.get(T::class.java)

    inline fun <reified T> resolveAll(): List<T> = getAll(T::class.java)

    override fun close() {
        registry.close()
    }
}
