/*
 * Gson record of attribute changes for the node with this id; values may be null.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

internal data class AttributeMutation(
    @SerializedName("id") val id: Int,
    @SerializedName("attributes") val attributes: Map<String, Any?>,
)
