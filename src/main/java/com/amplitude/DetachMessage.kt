/*
 * Builds a lazily formatted log message naming the view being detached.
 */
package com.amplitude

import android.view.View

internal class DetachMessage(
    private val view: View
) : (() -> String) {
    override fun invoke() = "[detachFromView] view=$view"
}
