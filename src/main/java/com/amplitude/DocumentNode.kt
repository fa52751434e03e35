/*
 * Serializes as a Document node that holds its child nodes, with a compatMode field set to
 * BackCompat.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

internal class DocumentNode constructor(
    id: Int,
    @Suppress("PrivatePropertyName")
    @SerializedName("childNodes")
    private val childNodes: List<IdentifiedNode>
) : IdentifiedNode(id, NodeType.Document.value) {

    @Suppress("PrivatePropertyName")
    @SerializedName("compatMode")
    private var compatMode = "BackCompat"
}
