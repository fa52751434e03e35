/*
 * Reads a node's child through the lookup held in LazyServices.lazyThirdService; a null lookup, a
 * result that is not a Modifier.Node, or any Throwable yields null.
 */
package com.amplitude

import androidx.compose.ui.Modifier

object ModifierNodeChildGetter : (Modifier.Node) -> Modifier.Node? {
    override fun invoke(node: Modifier.Node): Modifier.Node? {
        return try {
            val lookup = LazyServices.lazyThirdService.value

            when (val possibleNode = lookup?.get(node)) {
                is Modifier.Node -> {
                    possibleNode
                }

                else -> {
                    null
                }
            }
        } catch (_: Throwable) {
            null
        }
    }
}
