/*
 * Opens the SQLite file behind the event store and creates its only table on first use.
 */
package co.ab180.airbridge.internal.storage.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Events wait in the "event" table until they are sent.
 */
internal class EventDatabaseHelper(context: Context) : SQLiteOpenHelper(context, "airbridge.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // The column order matches DatabaseAccessImpl's index reads. With key as the primary key,
        // inserting a duplicate key fails.
        db.execSQL(
            "CREATE TABLE event (key TEXT PRIMARY KEY, type INTEGER NOT NULL, timestamp INTEGER NOT NULL, " +
                "payload TEXT NOT NULL, checksum TEXT, event_id TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
