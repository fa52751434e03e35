/*
 * Returns a fixed error message about getting base64 for bitmap rendering.
 */
package com.amplitude

internal object BitmapRenderingErrorMessage : Function0<String> {
    override fun invoke(): String {
        return "AndroidViewBitmapRendering: Error getting base64 for bitmap rendering"
    }
}
