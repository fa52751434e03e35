/*
 * Looks up Compose's NodeChain class by name; any Throwable, including a missing class, yields
 * null.
 */
package com.amplitude

object NodeChainClassLoader : () -> Class<*>? {
    override fun invoke(): Class<*>? {
        return try {
            Class.forName("androidx.compose.ui.node.NodeChain")
        } catch (_: Throwable) {
            null
        }
    }
}
