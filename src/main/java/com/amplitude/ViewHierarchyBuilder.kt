package com.amplitude

import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutInfo
import androidx.core.view.children

class ViewHierarchyBuilder(
        val logger: RecorderLogger,
        val viewCache: PixelCopyRecorder,
        val webViewManager: WebViewManager,
        val flutterViewManager: EventSender,
) {

    /**
     * Returns a hierarchy node for a Compose host view when the lazy flag is set, otherwise a
     * ViewNode2 for normal traversal; null only when Compose layout info can't be read.
     */
    fun createNode(view: View, parent: ViewNode): ActionMarker? {
        return if (LazyListHolder.lazyList.value && view.javaClass.name.contains("AndroidComposeView")) {
            logger.log(ComposeViewDetectedMessage)
            // Layout info is fetched reflectively; a missing method or a result of another type
            // gives null rather than throwing.
            val layoutInfo = ComposeReflection.layoutInfoMethod.value?.invoke(view) as? LayoutInfo
            if (layoutInfo != null) {
                HierarchyNode(layoutInfo, parent, parent.index, Offset.Zero, null)
            } else {
                logger.log(NoLayoutInfoMessage(view))
                null
            }
        } else ViewNode2(view, parent)
    }

    @Suppress("DEPRECATION")
    fun buildSnapshot(
            hierarchyNode: ViewNode2,
    ): Pair<ViewNode?, List<ActionMarker>> {
        val view = hierarchyNode.view
        // Detached, hidden, zero-sized, near-transparent (alpha under 0.001) and stub views are
        // skipped with no node and no children.
        if (!view.isAttachedToWindow ||
                        view.visibility != View.VISIBLE ||
                        view.width <= 0 ||
                        view.height <= 0 ||
                        view.alpha < 0.001 ||
                        view is ViewStub
        ) {
            logger.log(ViewNodeNotVisibleMessage(hierarchyNode))
            return SnapshotResults.EMPTY
        }

        val parent = hierarchyNode.nodeData
        val location = IntArray(2)

        // Only a root whose parent isn't a View gets its screen offset; deeper views keep location
        // at 0,0 and use left/top relative to their parent.
        if (view.parent !is View) {
            view.getLocationOnScreen(location)
        }

        val displayMetrics = view.context.resources.displayMetrics
        val pixelDensity = displayMetrics.density

        // Reuse the id already assigned to this view instance, or assign a new one
        val onNodeIdAssigned = NodeIdAssignedCallback(view, this)
        // Keyed by identity hash so the same view instance keeps its id across snapshots; the
        // callback fires only when a new id is made.
        val nodeId =
                viewCache.nodeIds.value.getOrPut(System.identityHashCode(view)) {
                    IdGenerator.nextId().also { id ->
                        onNodeIdAssigned(id)
                    }
                }

        // A view's own tag wins; texture and surface views are masked unless the parent says otherwise
        val parentMaskingReason = parent?.maskingReason
        val maskingReason = when {
            view.hasTag("amp-mask") -> "amp-mask"
            view.hasTag("amp-unmask") -> "amp-unmask"
            view is TextureView || view is SurfaceView -> parentMaskingReason ?: "amp-mask"
            else -> null
        } ?: parentMaskingReason

        val node =
                if (view is WebView) {
                    // Web views are given in density-independent units, e.g. width 1080 at density
                    // 2.75 gives 392, and scroll is reported as zero.
                    ViewNode(
                            id = nodeId,
                            className = view::class.java.name,
                            resourceTagSelf = view.hasTag("amp-block"),
                            tag = "iframe",
                            x = (view.left / pixelDensity).toInt(),
                            y = (view.top / pixelDensity).toInt(),
                            z = view.z,
                            width = (view.width / pixelDensity).toInt(),
                            height = (view.height / pixelDensity).toInt(),
                            scrollX = 0,
                            scrollY = 0,
                            matrix = Matrix(view.matrix),
                            maskingReason = maskingReason,
                            clipsChildren = false,
                            density = pixelDensity,
                            alpha = view.alpha,
                    )
                } else {
                    ViewNode(
                            id = nodeId,
                            className = view::class.java.name,
                            resourceTagSelf = view.hasTag("amp-block"),
                            tag = "div",
                            x = view.left + location[0],
                            y = view.top + location[1],
                            z = view.z,
                            width = view.width,
                            height = view.height,
                            scrollX = view.scrollX,
                            scrollY = view.scrollY,
                            matrix = Matrix(view.matrix),
                            maskingReason = maskingReason,
                            clipsChildren = (view as? ViewGroup)?.clipChildren == true,
                            alpha = view.alpha,
                    )
                }

        // The node is linked to its parent before any early return, so even leaf and web nodes
        // stay in the tree.
        parent?.addChild(node)

        // A node already marked visible is returned as is, with no pixel capture and no child
        // traversal.
        if (node.visible) {
            return Pair(node, emptyList<ActionMarker>())
        }

        // Only unmasked web views get a web recorder; their content isn't walked as child views.
        if (view is WebView && node.maskingReason == "amp-unmask") {
            webViewManager.getRecorder(node.index, view)
            return Pair(node, emptyList<ActionMarker>())
        }

        if (FlutterViewDetector.isFlutterView(view)) {
            val flutterViewData = flutterViewManager.getRecorder(node.index, view)
            val id = flutterViewData.viewId
            val scale = view.context.resources.displayMetrics.density
            val width = node.width
            val height = node.height
            val x = 0
            val y = 0

            // Synthetic child with a per-Flutter-view id, placed at 0,0 with the host's size so it
            // covers the host exactly.
            val iframeNode =
                    ViewNode(
                            id = id,
                            className = "FlutterIframe",
                            resourceTagSelf = false,
                            tag = "iframe",
                            x = x,
                            y = y,
                            z = 0f,
                            width = width,
                            height = height,
                            scrollX = 0,
                            scrollY = 0,
                            matrix = Matrix(),
                            maskingReason = node.maskingReason,
                            clipsChildren = false,
                            alpha = 0f,
                            density = scale,
                    )

            node.addChild(iframeNode)

            // First binding of the channel: reset the capture state before attaching the view
            val channel = flutterViewData.channel
            // Channel setup runs once per channel; later snapshots reuse the bound view and keep
            // the running timer.
            if (channel.view == null) {
                channel.callback = FlutterViewCallback(flutterViewData)
                val state = flutterViewData.state
                state.startTimeMillis = System.currentTimeMillis()
                state.elapsedMillis = 0L
                state.finished = false
                flutterViewData.channel.setupWithView(view)
            }

            // Flutter children are filtered first; non-ViewGroup hosts yield no children.
            val children =
                    (view as? ViewGroup)
                            ?.children
                            ?.filter(IgnoredViewFilter.viewFilter)
                            ?.toList()
                            ?: emptyList()
            return Pair(
                    node,
                    children.mapNotNull { child -> createNode(child, node) },
            )
        }

        if (view is ViewGroup) {
            val background = view.background

            // A plain colour background is stored as a value so no pixels are captured; any other
            // or null background falls back to a pixel capture.
            val backgroundColor = (background as? ColorDrawable)?.color

            if (backgroundColor == null) {
                node.pixelData.value = viewCache.cachePixels(
                        view,
                        node.index,
                        node.maskingReason,
                )
            } else {
                node.backgroundColor = backgroundColor
            }

            val children =
                    view.children
                            .mapNotNull(ViewHandler(this, node))

            return Pair(
                    node,
                    children.toList(),
            )
        } else {
            // Leaf views always get a pixel capture since they have no children to describe them.
            node.pixelData.value = viewCache.cachePixels(
                    view,
                    node.index,
                    node.maskingReason,
            )
            return Pair(node, emptyList<ActionMarker>())
        }
    }
}
