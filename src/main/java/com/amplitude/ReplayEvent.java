package com.amplitude;

import com.google.gson.annotations.SerializedName;

public class ReplayEvent {
    @SerializedName("type")
    private final int a;
    @SerializedName("timestamp")
    private final long b;
    @SerializedName("data")
    private final Object c;
    @SerializedName("seqId")
    private final long d;

    /**
     * Gson writes these under the serialized names "type", "timestamp", "data" and "seqId".
     */
    public ReplayEvent(int type, long timestamp, Object data, long seqId) {
        this.a = type;
        this.b = timestamp;
        this.c = data;
        this.d = seqId;
    }
}
