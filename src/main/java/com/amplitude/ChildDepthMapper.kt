/*
 * Wraps NodeTreeDescriber.describeNodeTree as a function that describes a child node one level
 * deeper than its parent.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.NodeTreeDescriber

class ChildDepthMapper(private val depth: Int) : Function1<ViewNode, Map<String, Any>?> {
    override fun invoke(child: ViewNode): Map<String, Any>? =
        NodeTreeDescriber.describeNodeTree(child, depth + 1)
}
