/*
 * A serialized text node whose isStyle defaults to true; both fields keep their JSON names.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

internal class TextNode(
    @SerializedName("textContent")
    var textContent: String,
    id: Int,
) : IdentifiedNode(id, NodeType.Text.value) {
    @SerializedName("isStyle")
    var isStyle: Boolean? = true
}
