/*
 * Maps Huawei store referrer details to and from a JSON object holding a referrer string and two
 * timestamps in seconds, each under a key from resolveKey.
 */
package co.ab180.airbridge.internal.parser.json;

import co.ab180.airbridge.internal.network.model.HuaweiStoreReferrerDetails;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class HuaweiStoreReferrerDetailsParser extends JsonModelParser<HuaweiStoreReferrerDetails> {
    @Override
    @NotNull
    public HuaweiStoreReferrerDetails fromJson(@NotNull JSONObject jsonObject) {
        // Missing keys fall back to the org.json defaults: an empty referrer and 0 for each
        // timestamp. For example, an object with only the referrer key yields both timestamps as
        // 0.
        return new HuaweiStoreReferrerDetails(
                jsonObject.optString(resolveKey("referrer")),
                jsonObject.optLong(resolveKey("referrerClickTimestampSeconds")),
                jsonObject.optLong(resolveKey("installBeginTimestampSeconds"))
        );
    }

    @SneakyThrows
    @Override
    @NotNull
    public JSONObject toJson(@NotNull HuaweiStoreReferrerDetails value) {
        JSONObject jsonObject = newJsonObject();
        jsonObject.put(resolveKey("referrer"), value.getReferrer());
        jsonObject.put(resolveKey("referrerClickTimestampSeconds"), value.getReferrerClickTimestampSeconds());
        jsonObject.put(resolveKey("installBeginTimestampSeconds"), value.getInstallBeginTimestampSeconds());
        return jsonObject;
    }
}
