package com.amplitude

internal class ViewCommandProcessor(
    val logger: RecorderLogger,
    val viewCache: PixelCopyRecorder,
    val webViewManager: WebViewManager,
    val flutterViewManager: EventSender,
) {
    val weakRegistryLazy: Lazy<WeakRegistry> = lazy(WeakRegistryFactoryLambda.instance)
    /**
     * The builders are created only when the first matching entry is processed.
     */
    val viewHierarchyBuilderLazy: Lazy<ViewHierarchyBuilder> = lazy(SessionReplayFactory(this))
    val treeHandlerLazy: Lazy<WireframeBuilder> = lazy(ComponentFactory(this))

    /**
     * Takes the head of the deque, maps it, and appends any children to the tail, giving
     * breadth-first order. Throws if the deque is empty.
     */
    fun process(deque: ArrayDeque<ActionMarker>): ViewNode? {
        val entry = deque.removeFirst()
        val (node, more) = when (entry) {
            is ViewNode2 -> viewHierarchyBuilderLazy.value.buildSnapshot(entry)
            is HierarchyNode -> treeHandlerLazy.value.mapNode(entry)
        }
        deque.addAll(more)
        return node
    }
}
