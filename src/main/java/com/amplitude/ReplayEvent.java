/*
 * Base rrweb event serialized by Gson: a numeric type, a timestamp, a sequence id and a data
 * object written using its runtime class. ConsolePluginEvent, for example, fixes the type to the
 * plugin value.
 */
package com.amplitude;

import com.google.gson.annotations.SerializedName;

public class ReplayEvent {
    @SerializedName("type")
    private final int type;
    @SerializedName("timestamp")
    private final long timestamp;
    @SerializedName("data")
    private final Object data;
    @SerializedName("seqId")
    private final long seqId;

    public ReplayEvent(int type, long timestamp, Object data, long seqId) {
        this.type = type;
        this.timestamp = timestamp;
        this.data = data;
        this.seqId = seqId;
    }
}
