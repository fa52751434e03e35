package co.ab180.airbridge.internal.di

/**
 * Holds the container that ContainerFactory built last.
 */
internal object ContainerHolder {
    /**
     * Reading this before ContainerFactory.create has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var container: Container

    /**
     * Returns the current container and builds nothing.
     */
    fun create(): Container = container
}
