/*
 * Touch interaction for an rrweb incremental snapshot, serialized by Gson. The constructor takes
 * the node id, the interaction type and whole-number coordinates. It fills source with
 * IncrementalSource.MouseInteraction and pointerType with PointerType.Touch, so every instance
 * serializes as a touch mouse interaction.
 */
package com.amplitude;

import com.google.gson.annotations.SerializedName;

public final class PointerEventData {

    public static final PointerEventDataCompanion Companion = new PointerEventDataCompanion(0);

    @SerializedName("id")
    private final int id;

    @SerializedName("type")
    private final int type;

    @SerializedName("x")
    private final int x;

    @SerializedName("y")
    private final int y;

    @SerializedName("source")
    private final int source;

    @SerializedName("pointerType")
    private final int pointerType;

    public PointerEventData(int id, int type, int x, int y) {
        int source = IncrementalSource.MouseInteraction.getValue();
        int pointerType = PointerType.Touch.getValue();
        this.id = id;
        this.type = type;
        this.x = x;
        this.y = y;
        this.source = source;
        this.pointerType = pointerType;
    }
}
