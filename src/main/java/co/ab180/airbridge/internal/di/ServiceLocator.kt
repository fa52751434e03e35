/*
 * Static lookups against the container from ContainerHolder.create. inject defers the lookup until
 * the Lazy is first read, then keeps that result.
 */
package co.ab180.airbridge.internal.di

internal object ServiceLocator {
    @JvmStatic
    fun <T> inject(type: Class<T>): Lazy<T> {
        return lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            container.get(type)
        }
    }

    fun <T> get(type: Class<T>): T {
        return container.get(type)
    }

    private val container: Container
        get() = ContainerHolder.create()
}
