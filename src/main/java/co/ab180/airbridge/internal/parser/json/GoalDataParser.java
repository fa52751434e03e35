/*
 * Converts goal data to and from a JSON object, with each property's JSON key taken from
 * resolveKey. fromJson reads the category and the two attribute maps through JsonUtils helpers.
 * toJson writes the same three keys and turns each map into JSON through JsonUtils.toJson.
 */
package co.ab180.airbridge.internal.parser.json;

import co.ab180.airbridge.internal.network.model.GoalData;
import co.ab180.airbridge.internal.util.JsonUtils;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class GoalDataParser extends JsonModelParser<GoalData> {
    @Override
    @NotNull
    public GoalData fromJson(@NotNull JSONObject jsonObject) {
        return new GoalData(
                JsonUtils.optStringOrNull(jsonObject, resolveKey("category")),
                JsonUtils.optMapOrNull(jsonObject, resolveKey("semanticAttributes")),
                JsonUtils.optMapOrNull(jsonObject, resolveKey("customAttributes"))
        );
    }

    @SneakyThrows
    @Override
    @NotNull
    public JSONObject toJson(@NotNull GoalData value) throws IllegalAccessException {
        JSONObject jsonObject = newJsonObject();
        jsonObject.put(resolveKey("category"), value.getCategory());
        // A null attribute map is passed to put as null rather than handed to JsonUtils.toJson.
        jsonObject.put(
                resolveKey("semanticAttributes"),
                value.getSemanticAttributes() != null ? JsonUtils.toJson(value.getSemanticAttributes()) : null
        );
        jsonObject.put(
                resolveKey("customAttributes"),
                value.getCustomAttributes() != null ? JsonUtils.toJson(value.getCustomAttributes()) : null
        );
        return jsonObject;
    }
}
