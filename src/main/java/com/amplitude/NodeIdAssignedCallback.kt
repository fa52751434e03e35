/*
 * Given a node's id hash, it removes the hash from the builder's cache at once if the view is
 * detached, then calls maybeResetIdGenerator. An attached view instead gets a ViewDetachListener
 * holding the hash.
 */
package com.amplitude

import android.view.View

internal class NodeIdAssignedCallback(
    private val view: View,
    private val builder: ViewHierarchyBuilder,
) : (Int) -> Unit {
    override fun invoke(hash: Int) {
        val cache = builder.viewCache
        if (!view.isAttachedToWindow) {
            cache.nodeIds.value.remove(hash).also { cache.maybeResetIdGenerator() }
        } else {
            view.addOnAttachStateChangeListener(ViewDetachListener(view, builder, hash))
        }
    }
}
