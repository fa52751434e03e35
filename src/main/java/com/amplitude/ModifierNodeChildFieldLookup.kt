/*
 * Reflectively finds the field child declared on Modifier.Node and makes it accessible; any
 * Throwable, such as the field being absent, yields null.
 */
package com.amplitude

import androidx.compose.ui.Modifier

import java.lang.reflect.Field

object ModifierNodeChildFieldLookup : () -> Field? {
    override fun invoke(): Field? {
        try {
            val candidate = Modifier.Node::class.java

            val candidateField = candidate.getDeclaredField("child")

            candidateField.isAccessible = true

            return candidateField
        } catch (_: Throwable) {
            return null
        }
    }
}
