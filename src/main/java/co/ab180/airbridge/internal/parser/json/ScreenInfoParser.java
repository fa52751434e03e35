/*
 * Maps screen width, height and density, all ints, to and from JSON under keys from resolveKey.
 */
package co.ab180.airbridge.internal.parser.json;

import co.ab180.airbridge.internal.network.model.ScreenInfo;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class ScreenInfoParser extends JsonModelParser<ScreenInfo> {
    @Override
    @NotNull
    public ScreenInfo fromJson(@NotNull JSONObject jsonObject) {
        // optInt returns 0 for an absent key and truncates a fractional number, so a density of
        // 2.75 reads as 2.
        return new ScreenInfo(
                jsonObject.optInt(resolveKey("width")),
                jsonObject.optInt(resolveKey("height")),
                jsonObject.optInt(resolveKey("density"))
        );
    }

    @SneakyThrows
    @Override
    @NotNull
    public JSONObject toJson(@NotNull ScreenInfo value) {
        // Each value is written with the int overload of put.
        JSONObject jsonObject = newJsonObject();
        jsonObject.put(resolveKey("width"), value.getWidth());
        jsonObject.put(resolveKey("height"), value.getHeight());
        jsonObject.put(resolveKey("density"), value.getDensity());
        return jsonObject;
    }
}
