/*
 * Turns a captured ViewNode tree into rrweb ElementNodes whose attributes hold an inline style.
 * Each node is absolutely placed and sized, with optional z-index, matrix transform, opacity,
 * clipping and background colour. buildNode walks the tree and calls buildAttributes for each
 * node. Decoded images are appended to the caller's imageContent list and linked by a bg-<hash>
 * class, for which buildImageCss formats a stylesheet rule.
 */
package com.amplitude

import android.graphics.Matrix

/**
 * Renders the mobile content as a set of HTML element nodes
 */
internal class NodeTransformer {
    /**
     * Children are built before this node's attributes, so their images come before the parent's
     * in imageContent. With includeChildren false, the element gets an empty childNodes list even
     * when the view has children; recursive calls always pass true.
     */
    fun buildNode(
        mobileNode: ViewNode,
        imageContent: MutableList<ImagePayload>,
        includeChildren: Boolean
    ): ElementNode {
        val childNodes: ArrayList<IdentifiedNode> = arrayListOf()
        if (includeChildren && mobileNode.childNodes.isNotEmpty()) {
            childNodes.addAll(mobileNode.childNodes.map { node ->
                buildNode(
                    node,
                    imageContent,
                    true
                )
            })
        }

        val attributes = buildAttributes(mobileNode, imageContent)

        return ElementNode(
            id = mobileNode.id,
            tagName = mobileNode.tagName,
            attributes = attributes,
            childNodes = childNodes
        )
    }

    /**
     * Returns the HTML attributes of the element, including its inline style
     */
    fun buildAttributes(
        mobileNode: ViewNode,
        imageContent: MutableList<ImagePayload>,
    ): Map<String, Any?> {
        val classes: ArrayList<String> = arrayListOf()
        // mapToCss drops a null value, such as a missing background colour, so keys here can be
        // set without checks.
        val css: MutableMap<String, Any?> = mutableMapOf()
        css["background-color"] = mobileNode.backgroundColor?.let { ColorUtils.toCssColor(it) }
        css["opacity"] = mobileNode.opacity
        // An offset node is shifted back by negative margins
        var absolute = false
        // Example: offsetX 10, offsetY 4 gives margin-left "-10px" and margin-top "-4px".
        if (mobileNode.offsetX != 0 || mobileNode.offsetY != 0) {
            css["margin-top"] = "${-mobileNode.offsetY}px"
            css["margin-left"] = "${-mobileNode.offsetX}px"
            absolute = true
        }
        mobileNode.zoom?.let {
            css["zoom"] = it.toString()
        }
        if (mobileNode.clipChildren) {
            // An offset node clips with a clip-path rectangle that starts at its offset, instead
            // of using overflow. For example, offset 10,4 puts the rectangle's corner at 10px 4px.
            if (absolute) {
                css["clip-path"] =
                    "xywh(${mobileNode.offsetX}px ${mobileNode.offsetY}px ${mobileNode.width}px ${mobileNode.height}px)"
            } else {
                css["overflow"] = "clip"
            }
        }
        // All four radii are null, so this part of the style is empty; a radius set here would be
        // emitted with a px suffix.
        val borders: MutableMap<String, String?> = mutableMapOf(
            "border-top-left-radius" to null,
            "border-top-right-radius" to null,
            "border-bottom-right-radius" to null,
            "border-bottom-left-radius" to null
        )

        var layout = pairsToCss(
            "position" to "absolute",
            "left" to "${mobileNode.positionX}px",
            "top" to "${mobileNode.positionY}px",
            "width" to "${mobileNode.width}px",
            "height" to "${mobileNode.height}px"
        )
        // Only a non-zero z adds z-index, truncated to Int: z 2.7 gives z-index:2, and z 0.4 gives
        // z-index:0.
        if (mobileNode.z != 0.0f) {
            layout += pairsToCss("z-index" to mobileNode.z.toInt())
        }

        val transforms: MutableMap<String, String> = mutableMapOf()
        val matrix = mobileNode.transform
        // A null or identity matrix adds no transform. Otherwise the 2D part maps to CSS matrix(a,
        // b, c, d, tx, ty) as scaleX, skewY, skewX, scaleY, transX, transY, and the perspective
        // row is dropped. For example, scale 2 with x-translation 10 gives matrix(2.0, 0.0, 0.0,
        // 2.0, 10.0, 0.0), applied from the top-left corner.
        if (matrix != null && !matrix.isIdentity) {
            val f = FloatArray(9)
            matrix.getValues(f)
            val affineString =
                "matrix(${f[Matrix.MSCALE_X]}, ${f[Matrix.MSKEW_Y]}, ${f[Matrix.MSKEW_X]}, ${f[Matrix.MSCALE_Y]}, ${f[Matrix.MTRANS_X]}, ${f[Matrix.MTRANS_Y]})"
            transforms["transform"] = affineString
            transforms["transform-origin"] = "0 0"
        }

        // Each image adds a class named after its hash and records a matching ImagePayload, so a
        // stylesheet rule can attach the image.
        mobileNode.base64Image?.let { ImageDigest.createImage(it) }?.let {
            // A null result from createImage adds nothing. The background properties sit in
            // transforms, so they follow the layout part of the style.
            classes.add("bg-${it.hash}")
            imageContent.add(ImagePayload(it, "bg-${it.hash}"))
            transforms["background-repeat"] = "no-repeat"
            transforms["background-position"] = "center"
            transforms["background-size"] = "100% 100%"
        }

        // The style runs in this order: layout, then transforms with any image background, then
        // radii, then css, then placeholder styles for blocked nodes. Later declarations of a
        // property win in CSS, so a blocked node's placeholder colour replaces its own
        // background-color.
        var styleAttribute =
            layout + mapToCss(transforms) + mapToCss(borders, "px") + mapToCss(css) + if (mobileNode.isBlocked) mapToCss(
                defaultStyles
            ) else ""

        // Both id and mobile-id hold the view's index, whereas the rrweb node id comes from
        // mobileNode.id. data-resource-name is null when there is no displayName.
        val htmlAttributes: MutableMap<String, Any?> = mutableMapOf(
            "id" to mobileNode.index,
            "style" to styleAttribute,
            "data-view-class" to mobileNode.viewClassName,
            "mobile-id" to mobileNode.index,
            "data-resource-name" to mobileNode.displayName?.cleaned
        )

        if (mobileNode.tagName == "iframe") {
            htmlAttributes += "sandbox" to "allow-same-origin"
            htmlAttributes += "scrolling" to "no"
        }

        if (classes.isNotEmpty()) {
            htmlAttributes += "class" to classes.joinToString(separator = " ")
        }
        mobileNode.label?.let {
            htmlAttributes += "data-handler" to it
        }

        return htmlAttributes
    }

    companion object {
        /**
         * Appends property:value plus units for each non-null entry, in map order. For example,
         * width 10 and top null with units px give width:10px;. An empty map gives an empty
         * string.
         */
        fun mapToCss(css: Map<String, Any?>, units: String = ""): String =
            css.entries.fold(initial = "") { code, (property, value) ->
                value?.let { "$code$property:$value$units;" } ?: code
            }

        /**
         * mapOf keeps argument order; a repeated property keeps its last value at the position
         * where it first appeared.
         */
        fun pairsToCss(vararg pairs: Pair<String, Any?>): String {
            if (pairs.isEmpty()) {
                return ""
            }
            return mapToCss(mapOf(*pairs))
        }

        fun buildImageCss(encodedImage: ImageData, identifier: String): String {
            val layout = pairsToCss(
                "display" to "flex",
                "align-items" to "stretch",
                "justify-content" to "center",
                "background-size" to "contain",
                "background-repeat" to "none",
            )

            val additionalClasses: ArrayList<String> = arrayListOf()
            // Image data equal to this fixed icon URL also gets a light blue background.
            if (encodedImage.data == "https://static.amplitude.com/onenav/static/img/image-icon.svg") {
                additionalClasses += pairsToCss("background" to "#ebf5ff")
            }

            val ruleBody =
                "{ background-image: url(data:image/webp;base64,${encodedImage.data}); ${layout} ${
                    additionalClasses.joinToString(
                        separator = "\n"
                    )
                }"
            // Adds the closing brace here, because ruleBody leaves the block open.
            return ".${identifier} $ruleBody}"
        }


        /**
         * Placeholder look appended to blocked nodes: a grey fill, a centred not-supported icon
         * sized by clamp, and a 2px dotted red border.
         */
        val defaultStyles = mapOf(
            "background-color" to "#DEDFE2",
            "background-image" to "url(https://static.amplitude.com/onenav/static/img/image-not-supported.svg)",
            "background-size" to "clamp(64px, 20%, 80%)",
            "background-repeat" to "no-repeat",
            "background-position" to "center",
            "border" to "dotted",
            "border-width" to "2px",
            "border-color" to "red"
        )
    }
}

/**
 * Resource names with ".", ":" and "/" turned into "-", e.g. "app:id/title" gives "app-id-title".
 */
private val String.cleaned: String
    get() = replace(ResourceNamePatterns.DOT, ResourceNamePatterns.DASH).replace(ResourceNamePatterns.COLON, ResourceNamePatterns.DASH).replace(ResourceNamePatterns.SLASH, ResourceNamePatterns.DASH)
