/*
 * Creates a fresh Scope and runs the setup function on it before returning it.
 */
package co.ab180.airbridge.internal.di

internal object ScopeFactory {
    fun create(setup: (Scope) -> Unit): Scope = Scope().also(setup)
}
