package com.amplitude;

import com.google.gson.annotations.SerializedName;

public final class RemovedNode {

    @SerializedName("id")
    private final int a;

    @SerializedName("parentId")
    private final Integer b;

    /**
     * A null parentId is kept as null and serialized that way.
     */
    public RemovedNode(int id, Integer parentId) {
        this.a = id;
        this.b = parentId;
    }
}
