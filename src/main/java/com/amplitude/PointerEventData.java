package com.amplitude;

import com.google.gson.annotations.SerializedName;

public final class PointerEventData {

    public static final W1 g = new W1(0);

    @SerializedName("id")
    private final int a;

    @SerializedName("type")
    private final int b;

    @SerializedName("x")
    private final int c;

    @SerializedName("y")
    private final int d;

    @SerializedName("source")
    private final int e;

    @SerializedName("pointerType")
    private final int f;

    /**
     * Source and pointer type are fixed to mouse interaction and touch for every instance.
     */
    public PointerEventData(int id, int type, int x, int y) {
        int source = IncrementalSource.MouseInteraction.getValue();
        int pointerType = PointerType.Touch.getValue();
        this.a = id;
        this.b = type;
        this.c = x;
        this.d = y;
        this.e = source;
        this.f = pointerType;
    }
}
