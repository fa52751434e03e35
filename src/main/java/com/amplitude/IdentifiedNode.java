/*
 * Base for serialized nodes: a fixed id and a numeric node type, written by Gson as "id" and
 * "type".
 */
package com.amplitude;

import com.google.gson.annotations.SerializedName;

public abstract class IdentifiedNode {

    @SerializedName("id")
    private final int id;

    @SerializedName("type")
    private final int type;

    public IdentifiedNode(int id, int type) {
        this.id = id;
        this.type = type;
    }

    public final int getId() {
        return this.id;
    }
}
