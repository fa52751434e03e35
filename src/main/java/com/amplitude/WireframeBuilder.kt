/*
 * Turns one Compose layout node into a ViewNode for a replay wireframe and returns the work that
 * follows from it. mapNode skips nodes that are detached, unplaced or empty. It reads the node's
 * modifiers for bounds, scroll position, opacity, name, privacy tag and keyboard type, then
 * attaches the new ViewNode to its parent. It compares the modifier hashes with those stored in
 * nodeCache. When a draw modifier is present, it reuses or rebuilds the CompositionRenderer kept
 * in viewCache.cache at the node's index. The result is nothing, a PendingView for an embedded
 * Android view, or one HierarchyNode per child carrying this node's offset delta and keyboard
 * type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.amplitude

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifier
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.InteroperableComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.semantics.SemanticsModifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.input.KeyboardType
import com.amplitude.android.sessionreplay.config.MaskLevel
import com.amplitude.common.Logger

/**
 * viewCache supplies node ids, the privacy config, a logger and the renderer cache, while
 * nodeCache keeps the last modifier hash list for each layout node.
 */
internal class WireframeBuilder(
    private val logger: RecorderLogger,
    private val viewCache: PixelCopyRecorder,
    private val nodeCache: WeakRegistry
) {

    /**
     * Returns a null node and an empty list when the node is skipped; otherwise the parent
     * ViewNode held by hierarchyNode gains the new node as a child as a side effect.
     */
    @Suppress("CyclomaticComplexMethod")
    fun mapNode(hierarchyNode: HierarchyNode): Pair<ViewNode?, List<ActionMarker>> {
        val layoutInfo = hierarchyNode.layoutInfo

        if (!layoutInfo.isAttached) {
            return Pair(null, emptyList())
        }

        if (!layoutInfo.isPlaced) {
            return Pair(null, emptyList())
        }

        // A zero or negative width or height yields no node, so nothing below it is visited.
        if (layoutInfo.width <= 0 || layoutInfo.height <= 0) {
            return Pair(null, emptyList())
        }
        val layoutInfoId = viewCache.getNodeId(layoutInfo)
        val node = hierarchyNode.viewNode

        val modifierInfo = layoutInfo.modifierInfo

        // Calculate effective bounds
        val parentBounds = layoutInfo.coordinates.boundsInParent()
        // Only the first modifier's coordinates count, and firstOrNull gives null when there are
        // no modifiers.
        val firstModifierCoordinates = modifierInfo.firstOrNull()?.coordinates
        // Example: with the node at (10, 20) in its parent and the first modifier at (14, 20), the
        // bounds start at (14, 20) and the delta handed to the children is (-4, 0).
        val firstModifierBounds = firstModifierCoordinates?.boundsInParent()

        // defaultBounds is the coordinates of the layoutInfo within the parent
        val defaultBounds = parentBounds
        // effectiveBounds is the bounds of the first modifier within the parent, if there is one
        val effectiveBounds = firstModifierBounds ?: defaultBounds

        // Offset between the node bounds and the first modifier bounds, passed on to the children.
        // If no modifier exists, it falls back to the node bounds and the offset is zero.
        val offsetDelta = defaultBounds.topLeft - effectiveBounds.topLeft

        // this is the bounds relative to the parent
        val boundsInParent =
            if (modifierInfo.isNotEmpty()) {
                effectiveBounds
            } else {
                // The offset inherited from the parent, such as a delta of (-4, 0), is added to
                // whichever rectangle is chosen.
                defaultBounds
            }.translate(hierarchyNode.offset)
        // The parent's opacity is the starting opacity; each graphicsLayer alpha then multiplies
        // into it.
        var effectiveOpacity = node.opacity

        // Holds one entry per modifier in modifierInfo order, which the index pairing with
        // modifier nodes below depends on.
        val modifiers = ArrayList<ModifierData>(modifierInfo.size)
        // scroll offsets taken from scroll modifiers
        var positionX = 0
        var positionY = 0
        // Becomes true when a TextStringSimpleElement modifier is seen, and feeds the mask rules
        // in shouldMaskView.
        var textless = false
        // value of a layoutId modifier, used as the view class name
        var resourceName: String? = null
        // If a "amp-mask" or "amp-unmask" modifier is used, it will take precedence over others
        var privacyTag: String? = null
        // Keyboard type found on this node itself; null means the type inherited from the parent
        // is used instead.
        var inputType: KeyboardType? = null

        // A later modifier overwrites resourceName, scroll position or inputType set by an earlier
        // one, except where a branch first checks for null.
        modifierInfo.forEach { nonCachedModifierData ->
            val modifier = nonCachedModifierData.modifier
            val inspectableValue = modifier as? InspectableValue
            // The hash is stored with each ModifierData and later compared with nodeCache to
            // detect changes between passes.
            val modifierHash = modifier.hashCode()
            // Only the first MaskModifierElement counts; once privacyTag is set, later ones are
            // ignored.
            if (privacyTag == null) {
                if (modifier is MaskModifierElement) {
                    privacyTag = modifier.mode
                }
            }
            when (inspectableValue?.nameFallback) {
                "layoutId" -> {
                    // A layoutId whose value is not a String sets null here, and a null name
                    // becomes unknown in the ViewNode.
                    resourceName = inspectableValue.valueOverride as? String
                }

                "scroll", "layoutInScroll" -> {
                    // scroll and layoutInScroll are handled the same way
                    val inspectableElements = inspectableValue.inspectableElements.associateBy { prop -> prop.name }
                    // A missing or non-Boolean isVertical counts as horizontal, so the scroll
                    // value goes to positionX.
                    val isVertical = inspectableElements["isVertical"]?.value as? Boolean ?: false
                    val scrollPosition = inspectableElements["state"]?.value as? ScrollState
                    // Without a ScrollState the positions keep their earlier values.
                    if (scrollPosition != null) {
                        val scrollValue = scrollPosition.value
                        if (isVertical) {
                            positionY = scrollValue
                        } else {
                            positionX = scrollValue
                        }
                    }
                }

                "graphicsLayer" -> {
                    // Run the graphicsLayer block, or read the alpha and translation values, to get the layer alpha
                    val layerInspectableElements = inspectableValue.inspectableElements.associateBy { prop -> prop.name }
                    // When a block is present it is run on a fresh scope; otherwise the plain
                    // alpha and translation values are read, with defaults of 1 and 0.
                    val block = layerInspectableElements["block"]?.value?.let { it as? (GraphicsLayerScope.() -> Unit) }

                    val graphicsLayerScope =
                        GraphicsLayerScope().apply {
                            if (block != null) {
                                this.block()
                            } else {
                                this.alpha = (layerInspectableElements["alpha"]?.value as? Float) ?: 1f
                                this.translationX = (layerInspectableElements["translationX"]?.value as? Float) ?: 0f
                                this.translationY = (layerInspectableElements["translationY"]?.value as? Float) ?: 0f
                            }
                        }
                    // Example: an inherited opacity of 0.5 and a layer alpha of 0.4 give 0.2, and
                    // a second graphicsLayer multiplies again.
                    effectiveOpacity *= graphicsLayerScope.alpha
                    modifiers += ModifierData(nonCachedModifierData, modifierHash, inspectableValue, graphicsLayerScope)
                    // Skips the shared add at the end of the loop, so this modifier is stored
                    // once, together with its layer scope.
                    return@forEach
                }

                "TextStringSimpleElement" -> {
                    textless = true
                }

                "CoreTextFieldSemanticsModifier" -> {
                    // This is a semantics modifier for CoreTextField that contains ImeOptions with keyboard type info
                    val coreTextFieldModifier = nonCachedModifierData.modifier as? CoreTextFieldSemanticsModifier

                    // If the cast fails or there are no ImeOptions, only a warning is logged and
                    // inputType keeps its value.
                    val imeOptions = coreTextFieldModifier?.imeOptions
                    if (imeOptions != null) {
                        inputType = imeOptions.keyboardType
                    } else {
                        logger.warn("Unable to extract ImeOptions from CoreTextFieldSemanticsModifier")
                    }
                }

                "semantics" -> {
                    // Sets a type only when none is set yet; a CoreTextFieldSemanticsModifier
                    // later in the list still replaces it.
                    if (inputType == null) {
                        val semanticsConfig = (inspectableValue as? SemanticsModifier)?.semanticsConfiguration
                        if (semanticsConfig?.getOrNull(SemanticsProperties.EditableText) != null) {
                            // The actual keyboard type will be set by CoreTextFieldSemanticsModifier
                            // Using Unspecified works fine because MEDIUM masks inputs with inputType != null
                            inputType = KeyboardType.Unspecified
                        }
                    }
                }

                else -> {}
            }
            modifiers += ModifierData(nonCachedModifierData, modifierHash, inspectableValue, null)
        }

        // A node without its own mask modifier takes the parent ViewNode's tag, so tags pass down
        // the tree.
        if (privacyTag == null) {
            // fall back to the parent node's value
            privacyTag = node.privacyTag
        }

        // amp-block sets isImportant on the node and stops the walk below it.
        val isBlocked = privacyTag == "amp-block"

        // Only InteroperableComposeUiNode layouts carry an embedded Android view.
        val interopView =
            when (layoutInfo) {
                is InteroperableComposeUiNode -> {
                    layoutInfo.interopView
                }

                else -> {
                    null
                }
            }

        // Create View Node
        val viewNode =
            ViewNode(
                id = layoutInfoId,
                viewClassName = resourceName ?: "unknown",
                isImportant = isBlocked,
                x = boundsInParent.left.toInt(),
                y = boundsInParent.top.toInt(),
                width = (boundsInParent.right - boundsInParent.left).toInt(),
                height = (boundsInParent.bottom - boundsInParent.top).toInt(),
                positionX = positionX,
                positionY = positionY,
                privacyTag = privacyTag,
                cornerRadius = node.cornerRadius,
                opacity = effectiveOpacity
            )

        // The node is attached to its parent before the early returns, so blocked and interop
        // nodes still appear in the tree. Its width and height are truncated: for example, a left
        // of 10.7 and a right of 110.2 give 99.
        node.addChild(viewNode)

        // A blocked node returns without children or rendering data, so its subtree is not walked.
        if (isBlocked) {
            return Pair(viewNode, emptyList())
        }

        if (interopView != null) {
            // An embedded Android view is returned as a PendingView instead of children, so hash
            // caching and draw rendering are skipped for it.
            return Pair(viewNode, listOf(PendingView(interopView, viewNode)))
        }

        // compare the modifier hashes with the ones cached for this layout node
        val modifierHashes = modifiers.map { it.hash }
        // The first time a layout node is seen, an empty list is stored, so any node with
        // modifiers compares unequal and gets a new renderer.
        val cachedModifiers = nodeCache[layoutInfo] ?: emptyList<Int>().also { nodeCache[layoutInfo] = it }
        val modifiersHashesEquals = cachedModifiers == modifierHashes
        if (!modifiersHashesEquals && logger.isLoggable(Logger.LogMode.DEBUG)) {
            // Report only if a cached hash differs or is missing,
            // together with the node id, the layoutInfo and the modifiers
            var shouldReport = false
            // Only positions present in the cached list are checked: cached [1, 2] against new [1,
            // 2, 3] is unequal but not reported, while [1, 2] against [1, 5] is reported.
            for (i in cachedModifiers.indices) {
                if (i >= modifierHashes.size || cachedModifiers[i] != modifierHashes[i]) {
                    shouldReport = true
                    break
                }
            }

            if (shouldReport) {
                logger.debug(
                    "Modifier hash changed for node: $layoutInfoId, " +
                        "layoutInfo: $layoutInfo, " +
                        "modifiers: ${modifierInfo.map { it.modifier }} "
                )
            }
        }
        if (!modifiersHashesEquals) {
            // The new hashes replace the stored ones, so the next pass compares against this one.
            nodeCache[layoutInfo] = modifierHashes
        }

        // With no modifier nodes, the zip below is empty and no rendering data is set.
        val modifierNodes = layoutInfo.getModifierNodes() ?: emptySequence()

        // Pair each modifier with the modifier node at the same index
        val modifiersData =
            modifiers.asSequence().zip(modifierNodes.asSequence())
                .map {
                    // zip stops at the shorter sequence, so extra modifiers or nodes are dropped,
                    // and each node is reduced to its draw node or null.
                    val modifierData = it.first
                    val node = it.second
                    val drawModifierNode = findDrawNode(node)
                    ModifierNodeData(modifierData, drawModifierNode)
                }.toList()

        // The node's own keyboard type wins over the one inherited from its ancestors, so
        // descendants of an input node are also treated as input.
        val nearestInputType = inputType ?: hierarchyNode.inputType

        // amp-unmask always turns masking off and amp-mask always turns it on; otherwise the mask
        // level decides, and a null level means no masking. Example: at MEDIUM a Password field
        // with textless false is masked, while at LIGHT a Text keyboard is not.
        fun shouldMaskView(): Boolean {
            return privacyTag != "amp-unmask" && (
                privacyTag == "amp-mask" || when (viewCache.privacyConfig.maskLevel) {
                    null -> false
                    MaskLevel.LIGHT -> (
                        nearestInputType != null &&
                            (
                                nearestInputType == KeyboardType.Phone ||
                                    nearestInputType == KeyboardType.Password ||
                                    nearestInputType == KeyboardType.NumberPassword ||
                                    nearestInputType == KeyboardType.Email
                            ) &&
                            !textless
                        )

                    MaskLevel.MEDIUM -> (nearestInputType != null && !textless)

                    // CONSERVATIVE masks any node with a keyboard type or flagged textless, the
                    // widest of the three levels.
                    MaskLevel.CONSERVATIVE -> (nearestInputType != null || textless)
                }
            )
        }

        // Rendering data is set only when at least one modifier has a draw node.
        if (modifiersData.any { it.drawModifierNode != null }) {
            // Should mask text
            val shouldMaskView = shouldMaskView()

            val transientRenderProps = viewNode.transientProps

            // The renderer cache is keyed by this view node's index.
            val associatedViewIndex = viewNode.index

            val viewWidth = viewNode.width
            val viewHeight = viewNode.height

            val modifiersData =
                CompositionData(
                    viewClassName = viewNode.viewClassName,
                    width = viewWidth,
                    height = viewHeight,
                    density = layoutInfo.density,
                    layoutDirection = layoutInfo.layoutDirection,
                    layoutOffset = effectiveBounds.topLeft,
                    modifiers = modifiersData,
                    cornerRadius = node.cornerRadius,
                    maskContent = shouldMaskView
                )

            // A cached entry of another type counts as absent and gets replaced.
            val existingRenderer = viewCache.cache[associatedViewIndex] as? CompositionRenderer

            val newRenderer =
                if (existingRenderer == null ||
                    existingRenderer.width != viewWidth ||
                    existingRenderer.height != viewHeight ||
                    !modifiersHashesEquals
                ) {
                    // The renderer is rebuilt when there is none, the size changed or the modifier
                    // hashes changed; otherwise the old renderer is kept and the CompositionData
                    // built above goes unused.
                    CompositionRenderer(
                        modifiersData,
                        viewCache.logger
                    ).also {
                        viewCache.cache[associatedViewIndex] = it
                    }
                } else {
                    existingRenderer
                }

            // Set rendering info
            transientRenderProps.bitmapRendering = newRenderer
        }

        val resultNodes: List<HierarchyNode>
        // The cast requires the layout to be a LayoutNode, and children are taken in z-sorted
        // order.
        val children =
            (layoutInfo as LayoutNode)
                .zSortedChildren
                .asMutableList()
        // Children inherit this node's offset delta and keyboard type and sit one level deeper.
        resultNodes =
            children.map { childLayoutInfo ->
                HierarchyNode(
                    layoutInfo = childLayoutInfo,
                    viewNode = viewNode,
                    depth = hierarchyNode.depth + 1,
                    offset = offsetDelta,
                    inputType = nearestInputType
                )
            }

        // The returned children are HierarchyNodes that can be passed to mapNode in turn.
        return Pair(viewNode, resultNodes)
    }

    companion object {
        /**
         * These are matched against simple class names in findDrawNode.
         */
        private val SKIPPED_NODE_TYPES =
            setOf(
                "SharedBoundsNode",
                "HazeEffectNode",
                "HazeSourceNode",
                "MarqueeModifierNode"
            )

        /**
         * Returns the node itself when it is a DrawModifierNode, or follows DelegatingNode
         * delegates until one is found; a null delegate or any other node gives null. A node that
         * is both kinds is handled as a draw node, because that branch comes first.
         */
        @Suppress("CyclomaticComplexMethod")
        internal fun findDrawNode(node: Modifier.Node): DrawModifierNode? {
            if (node !is DrawModifierNode && node !is DelegatingNode) {
                return null
            }
            when (node) {
                // Direct draw
                is DrawModifierNode -> {
                    if (node.node.javaClass.simpleName == "BackwardsCompatNode" &&
                        node.node.kindSet != 4
                    ) {
                        // BackwardsCompatNode whose kind set is not only draw
                        return null
                    }

                    if (SKIPPED_NODE_TYPES.contains(node.node.javaClass.simpleName)) {
                        // These nodes are not rendered in the replay
                        return null
                    }

                    return node
                }

                // recursive delegate
                is DelegatingNode -> {
                    // Each call follows only the delegate property, one level deeper.
                    node.delegate?.let { d ->
                        return findDrawNode(d)
                    }
                }
            }
            return null
        }
    }
}
