/*
 * Returns the accessible declared nodes field of NodesReflection.ownerClass, or null when that
 * class is null or the lookup throws.
 */
package com.amplitude

import java.lang.reflect.Field

object NodesFieldLookup : Function0<Field?> {
    override fun invoke(): Field? =
        NodesReflection.ownerClass?.runCatching {
            getDeclaredField("nodes").apply {
                isAccessible = true
            }
        }?.getOrNull()
}
