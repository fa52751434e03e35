/*
 * Looks up a declared getRoot method on the class held by LazyRegistry, returning null without any
 * lookup when that class is absent.
 */
package com.amplitude

import java.lang.reflect.Method

object RootViewFinder : Function0<Method?> {
    override fun invoke(): Method? {
        val viewWrapperClass = LazyRegistry.lazyHandlers.value
        return viewWrapperClass?.let {
            ReflectionUtils2.getDeclaredMethodOrNull(
                it,
                "getRoot"
            )
        }
    }
}
