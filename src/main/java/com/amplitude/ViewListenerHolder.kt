package com.amplitude

import android.view.ViewTreeObserver
import android.view.Window

/**
 * Holds the listeners together with the window they were registered on, so they can be removed
 * later.
 */
internal class ViewListenerHolder(
    val preDrawListener: ViewTreeObserver.OnPreDrawListener,
    val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener,
    val touchListener: TouchEventListener,
    val window: Window,
)
