package com.amplitude

import android.graphics.Point
import android.view.View
import curtains.touchEventInterceptors

/**
 * Recording state shared by the controller's capture, diff and touch paths.
 */
internal class ReplayState {
    val attachedViews: MutableList<View> = mutableListOf()
    val listeners: MutableMap<View, WindowListeners> = mutableMapOf()
    var lastRoot: ViewNode? = null
    var hasSnapshot = false
    var lastScreenSize: Point? = null
    var touchStartTimestamp: Long? = null
    var touchMoves: ArrayList<TouchPoint> = arrayListOf()

    /**
     * Forgets the root and takes its listeners off the view tree and its window.
     */
    fun removeView(view: View) {
        attachedViews.remove(view)
        // A view with no listener entry is only dropped from the list, so a second call for the
        // same view does nothing more.
        listeners.remove(view)?.let {
            view.viewTreeObserver.removeOnPreDrawListener(it.preDrawListener)
            view.viewTreeObserver.removeOnGlobalLayoutListener(it.globalLayoutListener)
            // The touch interceptor sits on the window rather than the view tree, so it is removed
            // there.
            it.window.touchEventInterceptors.remove(it.touchListener)
        }
    }
}
