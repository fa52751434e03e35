/*
 * Gson-serialized payload of an incremental mutation. It carries node adds, removes and attribute
 * changes, plus a fixed source value, an empty texts list and a null isAttachIframe.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

internal class MutationData(
    @SerializedName("adds")
    private val adds: List<AddedNode>,
    @SerializedName("removes")
    private val removes: List<RemovedNode>,
    @SerializedName("attributes")
    private val attributes: List<AttributeMutation>,
) {
    @SerializedName("source")
    private val source = IncrementalSource.Mutation.value

    @SerializedName("texts")
    private val texts = listOf<Any>()

    @SerializedName("isAttachIframe")
    private val isAttachIframe: Boolean? = null
}
