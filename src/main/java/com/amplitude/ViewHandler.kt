package com.amplitude

import android.view.View

internal class ViewHandler(
    private val builder: ViewHierarchyBuilder,
    private val parent: ViewNode,
) : (View) -> ActionMarker? {
    /**
     * Every view is built under the same parent node.
     */
    override fun invoke(view: View) = builder.createNode(view, parent)
}
