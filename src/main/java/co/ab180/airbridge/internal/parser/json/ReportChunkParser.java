/*
 * Converts a chunk of report pieces to and from JSON under the resolved logs key. fromJson parses
 * each array element with the ReportPiece parser from ParserRegistry.INSTANCE. toJson serializes
 * the whole list through JsonUtils.toJson.
 */
package co.ab180.airbridge.internal.parser.json;

import co.ab180.airbridge.internal.log.Logger;
import co.ab180.airbridge.internal.network.body.ReportChunk;
import co.ab180.airbridge.internal.network.body.ReportPiece;
import co.ab180.airbridge.internal.parser.ParserEntry;
import co.ab180.airbridge.internal.parser.ParserRegistry;
import co.ab180.airbridge.internal.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ReportChunkParser extends JsonModelParser<ReportChunk> {
    @Override
    @NotNull
    public ReportChunk fromJson(@NotNull JSONObject jsonObject) {
        List<ReportPiece> logs = null;
        String logsKey = resolveKey("logs");
        final JSONArray jsonArray = jsonObject.optJSONArray(logsKey);
        // A missing or empty array leaves logs null, which is replaced with EmptyList below.
        if (jsonArray != null && jsonArray.length() != 0) {
            logs = new ArrayList<>();
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                try {
                    final JSONObject jsonObj = jsonArray.getJSONObject(i);
                    if (jsonObj != null) {
                        // Looked up per element; a missing registration leaves object null, and
                        // the element then fails the check below.
                        ParserEntry entry = ParserRegistry.findEntry(ParserRegistry.INSTANCE, ReportPiece.class);
                        JsonModelParser<Object> parser;
                        Object object = null;
                        if (entry != null && (parser = entry.getParser()) != null) {
                            object = parser.fromJson(jsonObj);
                        }
                        if (!(object instanceof ReportPiece)) {
                            throw new IllegalAccessException();
                        }
                        logs.add((ReportPiece) object);
                    }
                } catch (Throwable e) {
                    // A failure for one element, including a non-object element rejected by
                    // getJSONObject, is logged with its index and skipped so the rest still parse.
                    // For example, three elements where index 1 is a plain number give a chunk of
                    // two pieces.
                    Logger.error("Failed to parse JSONObject at index " + i + " in array '" + logsKey + "'");
                }
            }
        }

        if (logs == null) {
            // If the array had elements but all of them failed, logs is the empty ArrayList
            // instead. Either way, ReportChunk gets a non-null list.
            logs = (List) EmptyList.INSTANCE;
        }

        return new ReportChunk(logs);
    }

    @SneakyThrows
    @Override
    @NotNull
    public JSONObject toJson(@NotNull ReportChunk value) throws IllegalAccessException {
        JSONObject jsonObject = newJsonObject();
        jsonObject.put(
                resolveKey("logs"),
                JsonUtils.toJson(value.getLogs())
        );

        return jsonObject;
    }
}
