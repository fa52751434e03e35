/*
 * Converts the Huawei install referrer ReferrerDetails type to and from JSON under three resolved
 * keys: the referrer string and two millisecond timestamps.
 */
package co.ab180.airbridge.internal.parser.json;

import co.ab180.airbridge.internal.thirdparty.huawei.installreferrer.ReferrerDetails;
import co.ab180.airbridge.internal.util.JsonUtils;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class HuaweiReferrerDetailsParser extends JsonModelParser<ReferrerDetails> {
    @Override
    @NotNull
    public ReferrerDetails fromJson(@NotNull JSONObject jsonObject) {
        // All three fields are read through JsonUtils helpers rather than optString and optLong,
        // unlike the store referrer parsers here, which fall back to an empty string and 0.
        return new ReferrerDetails(
                JsonUtils.optStringOrNull(jsonObject, resolveKey("installReferrer")),
                JsonUtils.optLongOrNull(jsonObject, resolveKey("referrerClickTimestampMillis")),
                JsonUtils.optLongOrNull(jsonObject, resolveKey("installBeginTimestampMillis"))
        );
    }

    @SneakyThrows
    @Override
    @NotNull
    public JSONObject toJson(@NotNull ReferrerDetails value) {
        // Values are written exactly as the getters return them.
        JSONObject jsonObject = newJsonObject();
        jsonObject.put(resolveKey("installReferrer"), value.getInstallReferrer());
        jsonObject.put(resolveKey("referrerClickTimestampMillis"), value.getReferrerClickTimestampMillis());
        jsonObject.put(resolveKey("installBeginTimestampMillis"), value.getInstallBeginTimestampMillis());
        return jsonObject;
    }
}
