/*
 * Keeps one window together with the pre-draw, global-layout and touch listeners created for it.
 */
package com.amplitude

import android.view.ViewTreeObserver
import android.view.Window
import curtains.TouchEventInterceptor

internal class WindowListeners(
    val preDrawListener: ViewTreeObserver.OnPreDrawListener,
    val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener,
    val touchListener: TouchEventInterceptor,
    val window: Window,
)
