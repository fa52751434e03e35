/*
 * Finds a method declared on the class itself, not an inherited one, and makes it accessible. It
 * returns null if either step throws.
 */
package com.amplitude

import java.lang.reflect.Method

internal object ReflectionUtils2 {
    fun getDeclaredMethodOrNull(
        clazz: Class<*>,
        name: String,
        vararg paramTypes: Class<*>,
    ): Method? {
        return runCatching {
            clazz.getDeclaredMethod(name, *paramTypes).apply { isAccessible = true }
        }.getOrNull()
    }
}
