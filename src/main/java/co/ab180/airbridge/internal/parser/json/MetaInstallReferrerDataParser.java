/*
 * Converts Meta install referrer data (a referrer, a timestamp in seconds, the isCT flag and an
 * error string) to and from JSON.
 */
package co.ab180.airbridge.internal.parser.json;

import co.ab180.airbridge.internal.network.model.MetaInstallReferrerData;
import co.ab180.airbridge.internal.util.JsonUtils;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class MetaInstallReferrerDataParser extends JsonModelParser<MetaInstallReferrerData> {
    @Override
    @NotNull
    public MetaInstallReferrerData fromJson(@NotNull JSONObject jsonObject) {
        // Each field goes through a JsonUtils helper rather than optString, optLong or optBoolean,
        // whose defaults would give an empty string, 0 or false for missing keys.
        return new MetaInstallReferrerData(
                JsonUtils.optStringOrNull(jsonObject, resolveKey("referrer")),
                JsonUtils.optLongOrNull(jsonObject, resolveKey("actualTimestampSeconds")),
                JsonUtils.optNullableBoolean(jsonObject, resolveKey("isCT")),
                JsonUtils.optStringOrNull(jsonObject, resolveKey("error"))
        );
    }

    @SneakyThrows
    @Override
    @NotNull
    public JSONObject toJson(@NotNull MetaInstallReferrerData value) {
        // Values are written unchanged under the same four resolved keys that fromJson reads.
        JSONObject jsonObject = newJsonObject();
        jsonObject.put(resolveKey("referrer"), value.getReferrer());
        jsonObject.put(resolveKey("actualTimestampSeconds"), value.getActualTimestampSeconds());
        jsonObject.put(resolveKey("isCT"), value.isCT());
        jsonObject.put(resolveKey("error"), value.getError());
        return jsonObject;
    }
}
