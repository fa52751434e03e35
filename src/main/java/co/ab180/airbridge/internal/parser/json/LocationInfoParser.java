/*
 * Converts a location of latitude, longitude, altitude and speed to and from JSON, reading doubles
 * and storing speed as a float.
 */
package co.ab180.airbridge.internal.parser.json;

import co.ab180.airbridge.internal.network.model.LocationInfo;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class LocationInfoParser extends JsonModelParser<LocationInfo> {
    @Override
    @NotNull
    public LocationInfo fromJson(@NotNull JSONObject jsonObject) {
        // Missing coordinates and speed default to 0.
        double latitude = jsonObject.optDouble(resolveKey("latitude"), 0f);
        double longitude = jsonObject.optDouble(resolveKey("longitude"), 0f);
        double altitude = jsonObject.optDouble(resolveKey("altitude"), 0f);
        // optDouble returns a double, so speed is narrowed to float here and loses any digits
        // beyond float precision.
        float speed = (float) jsonObject.optDouble(resolveKey("speed"), 0f);

        return new LocationInfo(latitude, longitude, altitude, speed);
    }

    @SneakyThrows
    @Override
    @NotNull
    public JSONObject toJson(@NotNull LocationInfo value) {
        JSONObject jsonObject = newJsonObject();
        jsonObject.put(resolveKey("latitude"), value.getLatitude());
        jsonObject.put(resolveKey("longitude"), value.getLongitude());
        jsonObject.put(resolveKey("altitude"), value.getAltitude());
        // Boxing into Float makes put take the Object overload; a bare float would widen to the
        // double overload instead.
        jsonObject.put(resolveKey("speed"), Float.valueOf(value.getSpeed()));
        return jsonObject;
    }
}
