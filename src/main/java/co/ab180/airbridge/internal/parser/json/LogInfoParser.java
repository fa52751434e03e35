/*
 * Maps a log record of level, message and optional throwable text to and from JSON under keys from
 * resolveKey.
 */
package co.ab180.airbridge.internal.parser.json;

import co.ab180.airbridge.internal.network.body.LogInfo;
import co.ab180.airbridge.internal.util.JsonUtils;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class LogInfoParser extends JsonModelParser<LogInfo> {
    @Override
    @NotNull
    public LogInfo fromJson(@NotNull JSONObject jsonObject) {
        // level and message default to empty strings when absent, while throwable is read through
        // JsonUtils.optStringOrNull like the other nullable fields in these parsers.
        return new LogInfo(
                jsonObject.optString(resolveKey("level")),
                jsonObject.optString(resolveKey("message")),
                JsonUtils.optStringOrNull(jsonObject, resolveKey("throwable"))
        );
    }

    @SneakyThrows
    @Override
    @NotNull
    public JSONObject toJson(@NotNull LogInfo value) {
        JSONObject jsonObject = newJsonObject();
        jsonObject.put(resolveKey("level"), value.getLevel());
        jsonObject.put(resolveKey("message"), value.getMessage());
        jsonObject.put(resolveKey("throwable"), value.getThrowable());
        return jsonObject;
    }
}
