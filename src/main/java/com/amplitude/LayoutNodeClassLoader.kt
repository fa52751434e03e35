/*
 * Loads Compose's LayoutNode class by reflection, or returns null if loading throws.
 */
package com.amplitude

internal object LayoutNodeClassLoader : () -> Class<*>? {
    override fun invoke(): Class<*>? {
        return try {
            Class.forName("androidx.compose.ui.node.LayoutNode")
        } catch (throwable: Throwable) {
            null
        }
    }
}
