package co.ab180.airbridge.internal.z

internal object ScopeFactory {
    fun create(setup: (Scope) -> Unit): Scope = Scope().also(setup)
}
