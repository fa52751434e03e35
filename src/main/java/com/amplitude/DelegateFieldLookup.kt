/*
 * Reflectively finds DelegatingNode's declared "delegate" field and makes it accessible, returning
 * null if lookup or access throws anything.
 */
package com.amplitude

import androidx.compose.ui.node.DelegatingNode
import java.lang.reflect.Field

object DelegateFieldLookup : Function0<Field?> {


    override fun invoke(): Field? {
        val clazz: Class<DelegatingNode> = DelegatingNode::class.java

        try {

            var declaredField: Field? = clazz.getDeclaredField("delegate")
            declaredField?.isAccessible = true
            return declaredField

        } catch (e: Throwable) {
            return null
        }
    }

}
