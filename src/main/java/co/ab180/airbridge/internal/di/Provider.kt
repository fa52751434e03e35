/*
 * Lazily creates and caches one instance per provider, matched by its type name or by any alias
 * added later. get locks on the factory so concurrent first calls invoke it once. close drops the
 * cached instance, so the next get calls the factory again.
 */
package co.ab180.airbridge.internal.di

import java.io.Closeable

internal class Provider<T> internal constructor(
    private val type: Class<*>,
    private val factory: () -> T,
    private val name: String = type.name,
    val aliases: HashSet<String> = HashSet(),
) : Closeable {
    constructor(type: Class<*>, name: String = type.name, factory: () -> T) : this(type, factory, name)

    private var instance: T? = null

    fun matchesName(name: String): Boolean = this.name == name || aliases.contains(name)

    fun get(): T {
        synchronized(factory) {
            // A factory that returns null is invoked again on every get, because null also means
            // not yet created.
            if (instance == null) {
                instance = factory.invoke()
            }
        }
        @Suppress("UNCHECKED_CAST")
        return instance as T
    }

    override fun close() {
        instance = null
    }
}
