package com.amplitude

import com.google.gson.annotations.SerializedName

/**
 * Serialized mutation payload; texts is always empty and isAttachIframe is always null.
 */
class MutationData(
    @SerializedName("adds")
    private val adds: List<ViewNodeRecord>,
    @SerializedName("removes")
    private val removes: List<NodeRecord>,
    @SerializedName("attributes")
    private val attributes: List<AttributesRecord>,
) {
    /**
     * Marks this incremental event as a mutation for the player.
     */
    @SerializedName("source")
    private val source = IncrementalSource.Mutation.value

    @SerializedName("texts")
    private val texts = listOf<Any>()

    @SerializedName("isAttachIframe")
    private val isAttachIframe: Boolean? = null
}
