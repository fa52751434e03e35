/*
 * Builds a tree of ViewNode values for a root view. create seeds a queue with the root as a
 * PendingView. process takes the head entry, builds its node through the lazily created
 * ViewHierarchyBuilder and appends the further entries it returns, so views are visited breadth
 * first.
 */
package com.amplitude

import android.view.View

internal class Snapshot(
    val logger: SessionReplayLogger,
    val viewCache: ViewCache,
    val webViewManager: WebViewManager,
    val flutterViewManager: FlutterViewManager,
) {
    val weakRegistryLazy: Lazy<WeakRegistry> = lazy(WeakRegistryFactoryLambda.instance)
    val viewHierarchyBuilderLazy: Lazy<ViewHierarchyBuilder> = lazy(ViewHierarchyBuilderFactory(this))

    /**
     * Walks the whole tree under the root view and returns the root's node, with every visible
     * descendant linked below it.
     */
    fun create(view: View): Result<ViewNode> = runCatching {
        val deque = ArrayDeque<ActionMarker>(listOf(PendingView(view, null)))
        // Only a null node for the root ends create with a failed Result; null nodes further down
        // are simply dropped.
        val root = process(deque) ?: error("Root view $view is not visible")
        while (deque.isNotEmpty()) {
            process(deque)
        }
        root
    }

    fun process(deque: ArrayDeque<ActionMarker>): ViewNode? {
        val entry = deque.removeFirst()
        val (node, more) = when (entry) {
            is PendingView -> viewHierarchyBuilderLazy.value.buildSnapshot(entry)
        }
        deque.addAll(more)
        return node
    }
}
