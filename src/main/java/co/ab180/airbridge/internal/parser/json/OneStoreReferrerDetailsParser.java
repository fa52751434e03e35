/*
 * Maps OneStore referrer details (pid, referrer and two timestamps in seconds) to and from JSON
 * under keys from resolveKey.
 */
package co.ab180.airbridge.internal.parser.json;

import co.ab180.airbridge.internal.network.model.OneStoreReferrerDetails;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * The Kotlin Deprecated annotation marks the class with the message no longer supported, so Kotlin
 * callers get a deprecation warning when they use it.
 */
@kotlin.Deprecated(message = "no longer supported")
public final class OneStoreReferrerDetailsParser extends JsonModelParser<OneStoreReferrerDetails> {
    @Override
    @NotNull
    public OneStoreReferrerDetails fromJson(@NotNull JSONObject jsonObject) {
        // Absent strings read as empty and absent timestamps as 0 through the org.json opt
        // defaults.
        return new OneStoreReferrerDetails(
                jsonObject.optString(resolveKey("pid")),
                jsonObject.optString(resolveKey("referrer")),
                jsonObject.optLong(resolveKey("referrerClickTimestampSeconds")),
                jsonObject.optLong(resolveKey("installBeginTimestampSeconds"))
        );
    }

    @SneakyThrows
    @Override
    @NotNull
    public JSONObject toJson(@NotNull OneStoreReferrerDetails value) {
        JSONObject jsonObject = newJsonObject();
        jsonObject.put(resolveKey("pid"), value.getPid());
        jsonObject.put(resolveKey("referrer"), value.getReferrer());
        jsonObject.put(resolveKey("referrerClickTimestampSeconds"), value.getReferrerClickTimestampSeconds());
        jsonObject.put(resolveKey("installBeginTimestampSeconds"), value.getInstallBeginTimestampSeconds());
        return jsonObject;
    }
}
