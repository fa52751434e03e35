/*
 * Before every draw, rebuilds a set of hash codes for each dirty view in the root's tree, reading
 * the root through a weak reference.
 */
package com.amplitude

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.children
import java.lang.ref.WeakReference

// region - Types

class ViewDirtyTracker(rootView: View) : ViewTreeObserver.OnPreDrawListener {

    /**
     * This reference does not keep the root alive. After the root is collected, each pass leaves
     * the set empty.
     */
    private val rootViewRef = WeakReference(rootView)

    internal val dirtyViewHashes = mutableSetOf<Int>()

    private fun markDirtyViews(view: View) {
        if (view.isDirty()) {
            dirtyViewHashes.add(view.hashCode())
        }
        if (view is ViewGroup) {
            view.children.forEach {
                markDirtyViews(it)
            }
        }
    }

    override fun onPreDraw(): Boolean {
        dirtyViewHashes.clear()
        rootViewRef.get()?.let { rootView ->
            markDirtyViews(rootView)
        }
        // Returning true lets the draw go ahead.
        return true
    }
}

// endregion
