/*
 * Adds class names to a provider's mutable alias set so that lookups by those classes also match
 * it, and returns the same provider for chaining.
 */
package co.ab180.airbridge.internal.di

import kotlin.reflect.KClass

internal fun <T> Provider<T>.withAlias(klass: KClass<*>): Provider<T> {
    this.aliases.add(klass.java.name)
    return this
}

internal fun Provider<*>.withAliases(vararg klasses: KClass<*>): Provider<*> {
    this.aliases.addAll(klasses.map { it.java.name })
    return this
}

internal inline fun <reified T> Provider<*>.bind(): Provider<*> {
    return withAlias(T::class)
}
