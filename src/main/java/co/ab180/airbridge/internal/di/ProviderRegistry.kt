/*
 * Keeps an ordered copy-on-write list of scopes and resolves a type by scanning every scope's
 * providers for a matching class name. get takes the first match, so earlier scopes win over later
 * ones. close closes each scope in list order.
 */
package co.ab180.airbridge.internal.di

import java.io.Closeable
import java.util.concurrent.CopyOnWriteArrayList

internal class ProviderRegistry : Closeable {
    private val scopes = CopyOnWriteArrayList<Scope>()

    fun replaceAll(scopes: List<Scope>) {
        this.scopes.clear()
        this.scopes.addAll(scopes)
    }

    fun addAll(scopes: List<Scope>) {
        this.scopes.addAll(scopes)
    }

    fun removeAll(scopes: List<Scope>) {
        // Removal compares scopes by equality, so a scope is dropped wherever it sits in the list.
        this.scopes.removeAll(scopes.toSet())
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>): T {
        val provider = providers(type).firstOrNull() ?: throw IllegalStateException("No provider for ${type.name}")
        return provider.get() as T
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getAll(type: Class<T>): List<T> {
        return providers(type).map { it.get() as T }
    }

    private fun providers(type: Class<*>): List<Provider<*>> {
        return scopes.flatMap { it.providers }.filter { it.matchesName(type.name) }
    }

    override fun close() {
        scopes.forEach { it.close() }
    }
}
