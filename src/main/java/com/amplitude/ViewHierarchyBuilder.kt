/*
 * Turns one pending Android view into a ViewNode for a session replay snapshot and returns markers
 * for that view's children. createNode wraps a view and its parent node, and buildSnapshot checks
 * visibility, assigns a stable id, works out masking, attaches the node to its parent and picks a
 * background color or a bitmap rendering. buildSnapshot does not recurse; it returns the next
 * level of markers built by ViewHandler, so the tree grows one level per call. Node ids persist
 * per view instance in viewCache.nodeIds, and masking reasons pass from parent node to child.
 */
package com.amplitude

import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.WebView
import androidx.core.view.children

internal class ViewHierarchyBuilder(
        val logger: SessionReplayLogger,
        val viewCache: ViewCache,
        val webViewManager: WebViewManager,
        val flutterViewManager: FlutterViewManager,
) {

    /**
     * Returns a PendingView for normal traversal; Compose hosts are walked as plain views.
     */
    fun createNode(view: View, parent: ViewNode): ActionMarker? {
        // No checks happen here; whether the view is visible is decided only later, in
        // buildSnapshot.
        return PendingView(view, parent)
    }

    @Suppress("DEPRECATION")
    fun buildSnapshot(
            pendingView: PendingView,
    ): Pair<ViewNode?, List<ActionMarker>> {
        val view = pendingView.view
        // A view that is detached, INVISIBLE or GONE, zero-sized, nearly transparent or a ViewStub
        // is dropped with its whole subtree, and nothing is added to the parent.
        if (!view.isAttachedToWindow ||
                        view.visibility != View.VISIBLE ||
                        view.width <= 0 ||
                        view.height <= 0 ||
                        view.alpha < 0.001 ||
                        view is ViewStub
        ) {
            logger.logDebugLazy { "View not visible, skipped: ${pendingView.view}" }
            return Pair(null, emptyList())
        }

        val parent = pendingView.parent
        // Stays at zero unless the view's parent is not a View, as for a window root, so only the
        // root gets its screen offset and children keep positions relative to their parent.
        val location = IntArray(2)

        if (view.parent !is View) {
            view.getLocationOnScreen(location)
        }

        val displayMetrics = view.context.resources.displayMetrics
        // Used only for WebView nodes, to turn pixels into density units: 1080 px at density 2.625
        // becomes 411.
        val pixelDensity = displayMetrics.density

        // Reuse the id already assigned to this view instance, or assign a new one
        val onNodeIdAssigned = NodeIdAssignedCallback(view, this)
        // Keyed by identity hash, so the same view instance keeps its id across snapshots, and the
        // callback fires only when a new id is generated.
        val nodeId =
                viewCache.nodeIds.value.getOrPut(System.identityHashCode(view)) {
                    NodeIdGenerator.nextId().also {
                        onNodeIdAssigned(System.identityHashCode(view))
                    }
                }

        // A view's own tag wins; texture and surface views are masked unless the parent says otherwise
        val parentMaskingReason = parent?.maskingReason
        // An untagged TextureView under an unmasked root becomes "amp-mask", but under a parent
        // marked "amp-unmask" it inherits that. A plain untagged view always inherits its parent's
        // reason.
        val maskingReason = when {
            ViewTagUtils.hasTag(view, "amp-mask") -> "amp-mask"
            ViewTagUtils.hasTag(view, "amp-unmask") -> "amp-unmask"
            view is TextureView || view is SurfaceView -> parentMaskingReason ?: "amp-mask"
            else -> null
        } ?: parentMaskingReason

        val node =
                if (view is WebView) {
                    // The WebView node has no scroll offsets and no screen offset, and its zoom is
                    // the density.
                    ViewNode(
                            index = nodeId,
                            viewClassName = view::class.java.name,
                            isBlocked = ViewTagUtils.hasTag(view, "amp-block"),
                            tagName = "iframe",
                            positionX = (view.left / pixelDensity).toInt(),
                            positionY = (view.top / pixelDensity).toInt(),
                            z = view.z,
                            width = (view.width / pixelDensity).toInt(),
                            height = (view.height / pixelDensity).toInt(),
                            offsetX = 0,
                            offsetY = 0,
                            transform = Matrix(view.matrix),
                            clipChildren = false,
                            zoom = pixelDensity,
                            opacity = view.alpha,
                    )
                } else {
                    // Other views keep raw pixels, add the root's screen offset and record the
                    // scroll position as an offset.
                    ViewNode(
                            index = nodeId,
                            viewClassName = view::class.java.name,
                            isBlocked = ViewTagUtils.hasTag(view, "amp-block"),
                            tagName = "div",
                            positionX = view.left + location[0],
                            positionY = view.top + location[1],
                            z = view.z,
                            width = view.width,
                            height = view.height,
                            offsetX = view.scrollX,
                            offsetY = view.scrollY,
                            transform = Matrix(view.matrix),
                            clipChildren = (view as? ViewGroup)?.clipChildren == true,
                            opacity = view.alpha,
                    )
                }
        node.maskingReason = maskingReason

        // The node is attached before the block check, so a blocked view still appears in its
        // parent's children.
        parent?.addChild(node)

        // A blocked node is returned as is, with no pixel capture and no child
        // traversal.
        if (node.isBlocked) {
            return Pair(node, emptyList<ActionMarker>())
        }

        if (view is ViewGroup) {
            val background = view.background

            val backgroundColor = (background as? ColorDrawable)?.color

            if (backgroundColor == null) {
                // A group without a plain color background is captured as a bitmap, masked
                // according to its reason.
                node.transientProps.bitmapRendering = viewCache.resolveNode(
                        view,
                        node.index,
                        node.maskingReason,
                )
            } else {
                node.backgroundColor = backgroundColor
            }

            // The sequence is lazy, and ViewHandler runs for each child only when toList is called
            // below; a child mapped to null is left out.
            val children =
                    view.children
                            .mapNotNull(ViewHandler(this, node))

            return Pair(
                    node,
                    children.toList(),
            )
        } else {
            // A non-group view is always a leaf: it gets a bitmap capture and returns no children.
            node.transientProps.bitmapRendering = viewCache.resolveNode(
                    view,
                    node.index,
                    node.maskingReason,
            )
            return Pair(node, emptyList<ActionMarker>())
        }
    }
}
