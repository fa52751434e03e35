/*
 * True only when the view's tag is a String equal to the given tag, ignoring case.
 */
package com.amplitude

import android.view.View

internal object ViewTagUtils {
    fun hasTag(view: View, tag: String): Boolean =
        (view.tag as? String)?.equals(tag, ignoreCase = true) ?: false
}
