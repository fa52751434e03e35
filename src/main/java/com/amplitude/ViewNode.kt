/*
 * Models one captured view as an element node of a replay tree, with its position, size, styling
 * and text, plus ids linking it to its parent and next sibling. Trees are grown through addChild,
 * which keeps parentId and the nextId sibling chain in step with childNodes. cloneNode copies a
 * single node without children, and resolveBase64Image fills the image from the transient bitmap
 * rendering. equals and hashCode cover whole subtrees through childNodes but leave out
 * maskingReason and the two style slots.
 */
package com.amplitude

import android.graphics.Matrix

class ViewNode(
    var index: Int,
    var viewClassName: String,
    var displayName: String? = null,
    var label: String? = null,
    var isBlocked: Boolean = false,
    val tagName: String = "div",
    val positionX: Int,
    val positionY: Int,
    val z: Float = 0F,
    val width: Int,
    val height: Int,
    var offsetX: Int = 0,
    var offsetY: Int = 0,
    var transform: Matrix? = null,
    var backgroundColor: Int? = null,
    var hintText: String? = null,
    var contentDescription: String? = null,
    val resourceName: String? = null,
    var parentId: Int? = null,
    var childNodes: MutableList<ViewNode> = mutableListOf<ViewNode>(),
    var clipChildren: Boolean = false,
    var zoom: Float? = null,
    val opacity: Float = 1F,
    val cornerRadius: Float = 1F,
    @Transient var base64Image: String? = null,
    @Transient val transientProps: TransientProps = TransientProps(),

): IdentifiedNode(index, NodeType.Element.value) {

    /**
     * heightAlt and widthAlt just return height and width.
     */
    val heightAlt: Int
        get() = this.height

    val widthAlt: Int
        get() = this.width

    /**
     * addChild sets this on the previous last child to the appended sibling's id, so the last
     * child keeps its default of null. This field is not a constructor parameter, so cloneNode
     * drops it, yet equals and hashCode include it.
     */
    var nextId: Int? = null

    /**
     * Not part of equals, hashCode or cloneNode, so nodes differing only here still compare equal.
     */
    var maskingReason: String? = null

    /**
     * Untyped style slots, which are also outside equals, hashCode and cloneNode.
     */
    var primaryStyle: Any? = null
    var secondaryStyle: Any? = null

    /**
     * Links node under this one. Adding B to children [A] sets B.parentId to this id and A.nextId
     * to B.id, and gives [A, B]. There is no duplicate check, and node stays in any earlier
     * parent's list.
     */
    fun addChild(node: ViewNode) {
        node.parentId = this.id
        // Read the last child before adding, or lastOrNull would return node itself and link it to
        // its own id.
        val currentLastChild = this.childNodes.lastOrNull()
        currentLastChild?.nextId = node.id
        this.childNodes.add(node)
    }

    /**
     * Makes a childless copy with fresh TransientProps, dropping nextId, maskingReason and the
     * style slots. parentId is kept, and transform is the same Matrix object, so changing it
     * through either node shows in both.
     */
    fun cloneNode(): ViewNode
    {
        return ViewNode(
            index = index,
            viewClassName = viewClassName,
            displayName = displayName,
            label = label,
            isBlocked = isBlocked,
            tagName = tagName,
            positionX = positionX,
            positionY = positionY,
            z = z,
            width = width,
            height = height,
            offsetX = offsetX,
            offsetY = offsetY,
            transform = transform,
            backgroundColor = backgroundColor,
            hintText = hintText,
            contentDescription = contentDescription,
            resourceName = resourceName,
            parentId = parentId,
            childNodes = mutableListOf(),
            clipChildren = clipChildren,
            zoom = zoom,
            opacity = opacity,
            cornerRadius = cornerRadius,
            base64Image = base64Image,
            transientProps = TransientProps()
        )
    }

    /**
     * With no bitmap rendering, base64Image is overwritten with null rather than kept.
     */
    fun resolveBase64Image(viewCache: ViewCache, logger: SessionReplayLogger) {
        // The image comes only from bitmapRendering, which builds a base64 string from the view
        // cache and logs through logger.
        val bitmapRendering = this.transientProps.bitmapRendering
        val base64 = bitmapRendering?.getBase64(viewCache,logger)

        this.base64Image = base64
    }

    /**
     * Compares every constructor field plus nextId. childNodes uses list equality, which calls
     * this equals on each child, so two nodes are equal only when their whole subtrees match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewNode) return false
        if (index != other.index) return false
        if (viewClassName != other.viewClassName) return false
        if (displayName != other.displayName) return false
        if (label != other.label) return false
        if (isBlocked != other.isBlocked) return false
        if (tagName != other.tagName) return false
        if (positionX != other.positionX) return false
        if (positionY != other.positionY) return false
        // Floats use compareTo, so NaN equals NaN and 0.0 differs from -0.0, which agrees with
        // Float.hashCode.
        if (z.compareTo(other.z) != 0) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (offsetX != other.offsetX) return false
        if (offsetY != other.offsetY) return false
        if (transform != other.transform) return false
        if (backgroundColor != other.backgroundColor) return false
        if (hintText != other.hintText) return false
        if (contentDescription != other.contentDescription) return false
        if (resourceName != other.resourceName) return false
        if (parentId != other.parentId) return false
        if (nextId != other.nextId) return false
        if (childNodes != other.childNodes) return false
        if (clipChildren != other.clipChildren) return false
        // Boxing to Any? compares zoom through equals, matching the NaN rule used for the
        // other floats.
        if (zoom as Any? != other.zoom as Any?) return false
        if (opacity.compareTo(other.opacity) != 0) return false
        if (cornerRadius.compareTo(other.cornerRadius) != 0) return false
        if (base64Image != other.base64Image) return false
        // transientProps counts here through its own equals, even though it is @Transient.
        if (transientProps != other.transientProps) return false
        return true
    }

    /**
     * Mixes fields in the order equals checks them, with multiplier 31 and 0 for nulls. Int fields
     * are added as they are, and childNodes.hashCode recurses through every descendant.
     */
    override fun hashCode(): Int {
        var result = index.hashCode()
        result = 31 * result + viewClassName.hashCode()
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + isBlocked.hashCode()
        result = 31 * result + tagName.hashCode()
        result = 31 * result + positionX
        result = 31 * result + positionY
        result = 31 * result + z.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + offsetX
        result = 31 * result + offsetY
        result = 31 * result + (transform?.hashCode() ?: 0)
        // primaryStyle and secondaryStyle keep their slots without adding to the hash
        result = 31 * 31 * result
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (hintText?.hashCode() ?: 0)
        result = 31 * result + (contentDescription?.hashCode() ?: 0)
        result = 31 * result + (resourceName?.hashCode() ?: 0)
        result = 31 * result + (parentId?.hashCode() ?: 0)
        // nextId and childNodes both feed the hash, so an addChild on this node or on its parent
        // changes it. A node already used as a set member or map key is then no longer found.
        result = 31 * result + (nextId?.hashCode() ?: 0)
        result = 31 * result + childNodes.hashCode()
        result = 31 * result + clipChildren.hashCode()
        result = 31 * result + (zoom?.hashCode() ?: 0)
        result = 31 * result + opacity.hashCode()
        result = 31 * result + cornerRadius.hashCode()
        result = 31 * result + (base64Image?.hashCode() ?: 0)
        result = 31 * result + transientProps.hashCode()
        return result
    }

    /**
     * Short form with only class name, display name, position and size, so unequal nodes can print
     * alike. A null displayName prints as null.
     */
    override fun toString(): String {
        return "[${viewClassName} ${displayName}] [xy=${positionX},${positionY}] [wh=${width}x${height}]"
    }


}
