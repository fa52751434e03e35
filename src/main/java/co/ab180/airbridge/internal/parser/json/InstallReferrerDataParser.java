/*
 * Converts install referrer data, which holds optional Google, Huawei store and Galaxy Store
 * referrer details, to and from JSON. fromJson looks up the parser for each detail type in
 * ParserRegistry.INSTANCE and hands it the matching nested object. toJson hands each non-null
 * detail to ParserRegistry.INSTANCE.toJson. The three blocks in each method follow the same
 * pattern and run independently, so any subset of the details may be present.
 */
package co.ab180.airbridge.internal.parser.json;

import co.ab180.airbridge.internal.network.model.GalaxyStoreReferrerDetails;
import co.ab180.airbridge.internal.network.model.GoogleReferrerDetails;
import co.ab180.airbridge.internal.network.model.HuaweiStoreReferrerDetails;
import co.ab180.airbridge.internal.network.model.InstallReferrerData;
import co.ab180.airbridge.internal.parser.ParserEntry;
import co.ab180.airbridge.internal.parser.ParserRegistry;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class InstallReferrerDataParser extends JsonModelParser<InstallReferrerData> {
    @Override
    @NotNull
    public InstallReferrerData fromJson(@NotNull JSONObject jsonObject) throws IllegalAccessException, JSONException {
        // Stays null when the nested value is absent or is not a JSON object, since optJSONObject
        // returns null in both cases.
        GoogleReferrerDetails googleReferrerDetails = null;
        JSONObject googleReferrerDetailsJson = jsonObject.optJSONObject(resolveKey("googleReferrerDetails"));
        if (googleReferrerDetailsJson != null) {
            // The parser comes from the registry entry for GoogleReferrerDetails rather than being
            // built here.
            ParserEntry entry = ParserRegistry.findEntry(ParserRegistry.INSTANCE, GoogleReferrerDetails.class);
            JsonModelParser<Object> parser;
            Object object = null;
            if (entry != null && (parser = entry.getParser()) != null) {
                object = parser.fromJson(googleReferrerDetailsJson);
            }
            // If no entry or parser is registered, object stays null and fails this check. A
            // present nested object that cannot be parsed therefore aborts the whole call with
            // IllegalAccessException instead of yielding a null field.
            if (!(object instanceof GoogleReferrerDetails)) {
                throw new IllegalAccessException();
            }
            googleReferrerDetails = (GoogleReferrerDetails) object;
        }

        HuaweiStoreReferrerDetails huaweiStoreReferrerDetails = null;
        JSONObject huaweiStoreReferrerDetailsJson = jsonObject.optJSONObject(resolveKey("huaweiStoreReferrerDetails"));
        if (huaweiStoreReferrerDetailsJson != null) {
            // Same lookup, delegation and type check as the Google block, for the Huawei store
            // details.
            ParserEntry entry = ParserRegistry.findEntry(ParserRegistry.INSTANCE, HuaweiStoreReferrerDetails.class);
            JsonModelParser<Object> parser;
            Object object = null;
            if (entry != null && (parser = entry.getParser()) != null) {
                object = parser.fromJson(huaweiStoreReferrerDetailsJson);
            }
            if (!(object instanceof HuaweiStoreReferrerDetails)) {
                throw new IllegalAccessException();
            }
            huaweiStoreReferrerDetails = (HuaweiStoreReferrerDetails) object;
        }

        GalaxyStoreReferrerDetails galaxyStoreReferrerDetails = null;
        JSONObject galaxyStoreReferrerDetailsJson = jsonObject.optJSONObject(resolveKey("galaxyStoreReferrerDetails"));
        if (galaxyStoreReferrerDetailsJson != null) {
            // Same pattern for the Galaxy Store details. A failure here also discards the two
            // details already parsed, because the exception leaves the method.
            ParserEntry entry = ParserRegistry.findEntry(ParserRegistry.INSTANCE, GalaxyStoreReferrerDetails.class);
            JsonModelParser<Object> parser;
            Object object = null;
            if (entry != null && (parser = entry.getParser()) != null) {
                object = parser.fromJson(galaxyStoreReferrerDetailsJson);
            }
            if (!(object instanceof GalaxyStoreReferrerDetails)) {
                throw new IllegalAccessException();
            }
            galaxyStoreReferrerDetails = (GalaxyStoreReferrerDetails) object;
        }

        // For example, input with only a googleReferrerDetails object gives data whose Huawei and
        // Galaxy fields are null.
        return new InstallReferrerData(
                googleReferrerDetails,
                huaweiStoreReferrerDetails,
                galaxyStoreReferrerDetails
        );
    }

    @SneakyThrows
    @Override
    @NotNull
    public JSONObject toJson(@NotNull InstallReferrerData value) throws IllegalAccessException {
        JSONObject jsonObject = newJsonObject();
        GoogleReferrerDetails googleReferrerDetails = value.getGoogleReferrerDetails();
        // An absent detail is put with a null value instead of being serialized.
        jsonObject.put(
                resolveKey("googleReferrerDetails"),
                googleReferrerDetails != null ? ParserRegistry.INSTANCE.toJson(googleReferrerDetails) : null
        );

        HuaweiStoreReferrerDetails huaweiStoreReferrerDetails = value.getHuaweiStoreReferrerDetails();
        jsonObject.put(
                resolveKey("huaweiStoreReferrerDetails"),
                huaweiStoreReferrerDetails != null ? ParserRegistry.INSTANCE.toJson(huaweiStoreReferrerDetails) : null
        );

        GalaxyStoreReferrerDetails galaxyStoreReferrerDetails = value.getGalaxyStoreReferrerDetails();
        jsonObject.put(
                resolveKey("galaxyStoreReferrerDetails"),
                galaxyStoreReferrerDetails != null ? ParserRegistry.INSTANCE.toJson(galaxyStoreReferrerDetails) : null
        );

        return jsonObject;
    }
}
