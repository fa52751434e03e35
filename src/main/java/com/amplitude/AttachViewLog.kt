/*
 * Lazily builds a log message naming a view and whether it is visible.
 */
package com.amplitude

import android.view.View

class AttachViewLog(val view: View) : () -> String {
    override fun invoke(): String = "[attachToView] view=$view. Visible: ${view.visibility == View.VISIBLE}"
}
