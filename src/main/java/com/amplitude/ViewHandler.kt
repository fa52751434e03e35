package com.amplitude

import android.view.View

internal class ViewHandler(
    private val tracker: ViewHierarchyBuilder,
    private val options: ViewNode,
) : (View) -> ActionMarker? {
    /**
     * Every view is built with the same options node.
     */
    override fun invoke(view: View) = tracker.createNode(view, options)
}
