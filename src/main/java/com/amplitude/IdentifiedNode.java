package com.amplitude;

import com.google.gson.annotations.SerializedName;

public abstract class IdentifiedNode {

    @SerializedName("id")
    private final int a;

    @SerializedName("type")
    private final int b;

    public IdentifiedNode(int id, int type) {
        this.a = id;
        this.b = type;
    }

    /**
     * Returns the id; the type has no getter here.
     */
    public final int getId() {
        return this.a;
    }
}
