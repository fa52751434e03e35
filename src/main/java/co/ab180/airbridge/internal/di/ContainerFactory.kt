/*
 * Builds a container with one initial scope and makes it ContainerHolder's current container.
 */
package co.ab180.airbridge.internal.di

internal object ContainerFactory {
    fun create(initializer: (Scope) -> Unit): Container {
        return Container().also {
            it.add(ScopeFactory.create(initializer))
            ContainerHolder.container = it
        }
    }
}
