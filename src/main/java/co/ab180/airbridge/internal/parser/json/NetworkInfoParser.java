/*
 * Converts network state to and from JSON under keys from resolveKey. The state covers carrier,
 * mobile country and network codes, cellular and wifi flags, and an optional bluetooth flag.
 */
package co.ab180.airbridge.internal.parser.json;

import co.ab180.airbridge.internal.network.model.NetworkInfo;
import co.ab180.airbridge.internal.util.JsonUtils;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class NetworkInfoParser extends JsonModelParser<NetworkInfo> {
    @Override
    @NotNull
    public NetworkInfo fromJson(@NotNull JSONObject jsonObject) {
        // Absent string fields become empty strings through optString.
        String carrier = jsonObject.optString(resolveKey("carrier"));
        String mobileCountryCode = jsonObject.optString(resolveKey("mobileCountryCode"));
        String mobileNetworkCode = jsonObject.optString(resolveKey("mobileNetworkCode"));
        // Absent cellular or wifi keys read as false.
        boolean cellular = jsonObject.optBoolean(resolveKey("cellular"));
        boolean wifi = jsonObject.optBoolean(resolveKey("wifi"));
        // bluetooth is held as a boxed Boolean and read through JsonUtils, unlike the two
        // primitive flags above, so the model can hold null for it.
        Boolean bluetooth = JsonUtils.optBooleanOrNull(jsonObject, resolveKey("bluetooth"));

        return new NetworkInfo(
                carrier,
                mobileCountryCode,
                mobileNetworkCode,
                cellular,
                wifi,
                bluetooth
        );
    }

    @SneakyThrows
    @Override
    @NotNull
    public JSONObject toJson(@NotNull NetworkInfo value) {
        JSONObject jsonObject = newJsonObject();
        jsonObject.put(resolveKey("carrier"), value.getCarrier());
        jsonObject.put(resolveKey("mobileCountryCode"), value.getMobileCountryCode());
        jsonObject.put(resolveKey("mobileNetworkCode"), value.getMobileNetworkCode());
        jsonObject.put(resolveKey("cellular"), value.getCellular());
        jsonObject.put(resolveKey("wifi"), value.getWifi());
        // bluetooth is put as the getter returns it, including when it is null.
        jsonObject.put(resolveKey("bluetooth"), value.getBluetooth());
        return jsonObject;
    }
}
