/*
 * Maps Google referrer details to and from a JSON object with seven keys resolved by resolveKey.
 * fromJson reads each field with the plain JSONObject opt methods, except installVersion. toJson
 * writes the seven getters back under the same keys.
 */
package co.ab180.airbridge.internal.parser.json;

import co.ab180.airbridge.internal.network.model.GoogleReferrerDetails;
import co.ab180.airbridge.internal.util.JsonUtils;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class GoogleReferrerDetailsParser extends JsonModelParser<GoogleReferrerDetails> {
    @Override
    @NotNull
    public GoogleReferrerDetails fromJson(@NotNull JSONObject jsonObject) {
        // optString gives an empty string when the key is absent, so referrer is never null here.
        String referrer = jsonObject.optString(resolveKey("referrer"));
        // Each absent or non-numeric timestamp becomes 0 through optLong, so a missing value reads
        // the same as an actual zero.
        long referrerClickTimestampSeconds = jsonObject.optLong(resolveKey("referrerClickTimestampSeconds"));
        long referrerClickTimestampServerSeconds = jsonObject.optLong(resolveKey("referrerClickTimestampServerSeconds"));
        long installBeginTimestampSeconds = jsonObject.optLong(resolveKey("installBeginTimestampSeconds"));
        long installBeginTimestampServerSeconds = jsonObject.optLong(resolveKey("installBeginTimestampServerSeconds"));
        // optBoolean yields false when the key is missing.
        boolean googlePlayInstant = jsonObject.optBoolean(resolveKey("googlePlayInstant"));
        // Unlike the fields above, installVersion goes through JsonUtils.optStringOrNull instead
        // of optString.
        String installVersion = JsonUtils.optStringOrNull(jsonObject, resolveKey("installVersion"));

        return new GoogleReferrerDetails(
                referrer,
                referrerClickTimestampSeconds,
                referrerClickTimestampServerSeconds,
                installBeginTimestampSeconds,
                installBeginTimestampServerSeconds,
                googlePlayInstant,
                installVersion
        );
    }

    @SneakyThrows
    @Override
    @NotNull
    public JSONObject toJson(@NotNull GoogleReferrerDetails value) {
        JSONObject jsonObject = newJsonObject();
        jsonObject.put(resolveKey("referrer"), value.getReferrer());
        jsonObject.put(resolveKey("referrerClickTimestampSeconds"), value.getReferrerClickTimestampSeconds());
        jsonObject.put(resolveKey("referrerClickTimestampServerSeconds"), value.getReferrerClickTimestampServerSeconds());
        jsonObject.put(resolveKey("installBeginTimestampSeconds"), value.getInstallBeginTimestampSeconds());
        jsonObject.put(resolveKey("installBeginTimestampServerSeconds"), value.getInstallBeginTimestampServerSeconds());
        jsonObject.put(resolveKey("googlePlayInstant"), value.getGooglePlayInstant());
        jsonObject.put(resolveKey("installVersion"), value.getInstallVersion());

        return jsonObject;
    }
}
