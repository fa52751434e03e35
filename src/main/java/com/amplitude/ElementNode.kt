/*
 * Serialized rrweb element node: IdentifiedNode supplies the id and the Element type value, and
 * this class adds the tag name, attribute map and child nodes. NodeTransformer.buildNode creates
 * one per ViewNode and nests the children recursively.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

class ElementNode(
    id: Int,
    tagName: String,
    attributes: Map<String, Any?> = emptyMap(),
    @SerializedName("childNodes")
    private val childNodes: List<IdentifiedNode>
) : IdentifiedNode(id, NodeType.Element.value) {
    @SerializedName("tagName")
    private var tagName: String = tagName

    @SerializedName("attributes")
    private var attributes: Map<String, Any?> = attributes

    @SerializedName("isSVG")
    private var isSVG: Boolean? = null

    @SerializedName("needBlock")
    private var needBlock: Boolean? = null

    @SerializedName("isCustom")
    private var isCustom: Boolean? = null

    companion object {
        var idCounter: Int = 0
        var fallbackId = 2

        const val DEFAULT_VALUE: Int = 1
    }
}
