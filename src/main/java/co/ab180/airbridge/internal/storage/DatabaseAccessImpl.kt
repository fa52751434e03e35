/*
 * Implements EventStore with single SQL calls on the helper's event table. Native events arrive
 * from Airbridge with type 0 and their UUID as the key. appendLog stores log batches as rows of a
 * type the caller chooses. Readers get rows oldest first, and PacketSenderImpl deletes rows by key
 * once they are sent.
 */
package co.ab180.airbridge.internal.storage

import android.content.ContentValues
import android.database.DatabaseUtils
import co.ab180.airbridge.internal.network.body.LogData
import co.ab180.airbridge.internal.storage.database.EventDatabaseHelper
import co.ab180.airbridge.internal.util.JsonUtils
import java.util.UUID
import org.json.JSONObject

/**
 * EventStore over the "event" table, oldest event first.
 */
internal class DatabaseAccessImpl(private val helper: EventDatabaseHelper) : EventStore {
    override fun appendLog(type: Int, logData: LogData) {
        // Each LogInfo goes through its registered parser, giving {"logs":[...]}.
        val payload = JSONObject().put("logs", JsonUtils.toJson(logData.logs)).toString()
        // A fresh UUID key keeps repeated batches from colliding; no event id is set.
        insertEventEntity(UUID.randomUUID().toString(), type, System.currentTimeMillis(), payload, null, null)
    }

    override fun clearEvents() {
        helper.writableDatabase.delete("event", null, null)
    }

    override fun deleteEventsByKey(key: String) {
        helper.writableDatabase.delete("event", "key = ?", arrayOf(key))
    }

    override fun getEventCount(): Long = DatabaseUtils.queryNumEntries(helper.readableDatabase, "event")

    override fun getEventEntities(): List<EventEntity> {
        // A null column list selects every column in table order, which the index reads below rely
        // on. Ordering by rowid after timestamp keeps events from the same millisecond in
        // insertion order. The cursor is closed once the list is built.
        return helper.readableDatabase.query("event", null, null, null, null, null, "timestamp, rowid").use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor else null }.map { row ->
                EventEntity(row.getString(0), row.getInt(1), row.getLong(2), row.getString(3), row.getString(4), row.getString(5))
            }.toList()
        }
    }

    override fun getEventsByType(): Map<Int, List<StoredEvent>> {
        // Rows of one type keep their timestamp order; for example, types 0, 1, 0 give {0=[first,
        // third], 1=[second]}.
        return eventEntities.groupBy({ it.type }, { StoredEvent(it.key, it.payload) })
    }

    override fun getLastEventTime(): Long {
        // IFNULL gives 0 for an empty table instead of null.
        return DatabaseUtils.longForQuery(helper.readableDatabase, "SELECT IFNULL(MAX(timestamp), 0) FROM event", null)
    }

    override fun insertEventEntity(key: String, type: Int, timestamp: Long, payload: String, checksum: String?, eventId: String?) {
        val values = ContentValues().apply {
            put("key", key)
            put("type", type)
            put("timestamp", timestamp)
            put("payload", payload)
            put("checksum", checksum)
            put("event_id", eventId)
        }
        // A duplicate key breaks the primary key and throws instead of replacing the row.
        helper.writableDatabase.insertOrThrow("event", null, values)
    }
}
