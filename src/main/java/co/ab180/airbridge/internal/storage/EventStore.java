/*
 * Declares persistent storage for queued events. Entities are inserted under a string key with a
 * type, timestamp, payload, optional checksum and optional event id. They can be read back as a
 * flat list, grouped by type, counted, or reduced to the latest event time, and deleted by key or
 * all at once. appendLog records LogData under a type and may throw IllegalAccessException.
 */
package co.ab180.airbridge.internal.storage;

import co.ab180.airbridge.internal.network.body.LogData;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EventStore {

    final class EventStoreDefaults {
        // Fills in omitted default arguments; each set bit in the mask marks an omitted parameter.
        public static void insertEventEntity(EventStore eventStore, String key, int type, long timestamp, String payload, String checksum, String eventId, int defaultsMask, Object marker) {
            if (marker == null) {
                // Bits follow parameter order from bit 0 (key), so 16 marks checksum and 32 marks
                // eventId. Mask 48 nulls both, mask 16 nulls only checksum, and the other four
                // arguments are always passed through.
                if ((defaultsMask & 16) != 0) {
                    checksum = null;
                }
                if ((defaultsMask & 32) != 0) {
                    eventId = null;
                }
                eventStore.insertEventEntity(key, type, timestamp, payload, checksum, eventId);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: insertEventEntity");
        }
    }

    void appendLog(int type, @NotNull LogData logData) throws IllegalAccessException;

    void clearEvents();

    void deleteEventsByKey(@NotNull String key);

    long getEventCount();

    @NotNull
    List<EventEntity> getEventEntities();

    @NotNull
    Map<Integer, List<StoredEvent>> getEventsByType();

    long getLastEventTime();

    /**
     * checksum and eventId are the only nullable fields and the only ones EventStoreDefaults can
     * fill with null.
     */
    void insertEventEntity(@NotNull String key, int type, long timestamp, @NotNull String payload, @Nullable String checksum, @Nullable String eventId);
}
