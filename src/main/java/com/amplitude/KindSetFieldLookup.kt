/*
 * Reflectively finds Modifier.Node's declared "kindSet" field and makes it accessible, returning
 * null if lookup or access throws anything.
 */
package com.amplitude

import androidx.compose.ui.Modifier
import java.lang.reflect.Field

object KindSetFieldLookup : Function0<Field?> {


    override fun invoke(): Field? {
        val clazz: Class<Modifier.Node> = Modifier.Node::class.java

        try {

            var declaredField: Field? = clazz.getDeclaredField("kindSet")
            declaredField?.isAccessible = true
            return declaredField

        } catch (e: Throwable) {
            return null
        }
    }

}
