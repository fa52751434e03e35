/*
 * Gson record of an added node, with the parentId and nextId it was inserted with; either id may
 * be null.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

internal data class AddedNode(
    @SerializedName("node") val node: IdentifiedNode,
    @SerializedName("parentId") val parentId: Int?,
    @SerializedName("nextId") val nextId: Int?,
)
