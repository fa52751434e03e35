/*
 * Loads the Compose view class by name and returns null if loading throws anything.
 */
package com.amplitude

object ComposeViewClassLookup : Function0<Class<*>?> {
    override fun invoke(): Class<*>? =
        try {
            Class.forName("androidx.compose.ui.platform.AndroidComposeView")
        } catch (e: Throwable) {
            null
        }
}
