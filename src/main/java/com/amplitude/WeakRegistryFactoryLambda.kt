package com.amplitude

/**
 * Factory for WeakRegistry instances.
 * @return A new WeakRegistry instance.
 */

internal class WeakRegistryFactoryLambda : () -> WeakRegistry {
    /**
     * Each call returns a new WeakRegistry, so lazy holders never share one.
     */
    override fun invoke(): WeakRegistry {
        return WeakRegistry()
    }

    companion object {
        val instance = WeakRegistryFactoryLambda()
    }
}
