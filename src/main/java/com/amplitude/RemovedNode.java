/*
 * Removed node for serialization: its id and its parent's id, which is boxed so it can be null.
 */
package com.amplitude;

import com.google.gson.annotations.SerializedName;

public final class RemovedNode {

    @SerializedName("id")
    private final int id;

    @SerializedName("parentId")
    private final Integer parentId;

    public RemovedNode(int id, Integer parentId) {
        this.id = id;
        this.parentId = parentId;
    }
}
