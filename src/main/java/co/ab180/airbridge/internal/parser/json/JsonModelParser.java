/*
 * Base class for the JSON parsers. Subclasses implement fromJson and toJson and name every JSON
 * key through resolveKey, which reads a property-to-key map supplied by setKeyNames.
 */
package co.ab180.airbridge.internal.parser.json;

import co.ab180.airbridge.internal.util.SafeJsonObject;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonModelParser<T> {
    public abstract T fromJson(@NotNull JSONObject jsonObject) throws IllegalAccessException, JSONException;

    public abstract @NotNull
    JSONObject toJson(T value)
            throws IllegalAccessException;

    /**
     * Null until setKeyNames runs; until then every property resolves to the same empty key.
     */
    private Map<String, String> keyNames;

    // Looks up the JSON key for a property name; empty when no mapping is set or found.
    public final @NotNull
    String resolveKey(@NotNull String keyName) {
        if (keyNames == null) return "";
        String value = keyNames.get(keyName);
        return value == null ? "" : value;
    }

    public final void setKeyNames(@NotNull Map<String, String> keyNames) {
        this.keyNames = keyNames;
    }

    /**
     * The parsers here build their output through this method, so their results are SafeJsonObject
     * instances.
     */
    public final @NotNull
    JSONObject newJsonObject() {
        return new SafeJsonObject();
    }
}
