package com.amplitude

import android.view.View

class ViewTracker {
    /**
     * Keyed by tree hash, so every view in one tree shares a single tracker.
     */
    private val listeners = LinkedHashMap<Int, ViewDirtyTracker>()

    fun trackView(view: View): Boolean {
        val viewHashCode = view.hashCode()
        // One listener per tree; it is kept only while the tree is attached.
        val treeHashCode = view.rootView.hashCode()
        val tracker = listeners[treeHashCode] ?:
            ViewDirtyTracker(view.rootView).also { listener ->
                view.viewTreeObserver.addOnPreDrawListener(listener)
                // The tracker is still returned for this call even though it is not kept.
                if (!view.isAttachedToWindow) {
                    // Already detached: release the listener right away
                    view.viewTreeObserver.removeOnPreDrawListener(listener)
                    listeners.remove(treeHashCode)
                } else {
                    listeners[treeHashCode] = listener
                    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(view: View) {
                            // Do nothing
                        }

                        // On detach the listener and this callback are removed, so a later call
                        // for the tree builds a new tracker.
                        override fun onViewDetachedFromWindow(view: View) {
                            view.viewTreeObserver.removeOnPreDrawListener(listener)
                            view.removeOnAttachStateChangeListener(this)
                            listeners.remove(treeHashCode)
                        }
                    })
                }
            }
        // True when the view was marked dirty; removing the mark means it reports true only once
        // until it is marked again.
        return tracker.dirtyViewHashes.remove(viewHashCode)
    }
}
