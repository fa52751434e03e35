/*
 * Keeps today's uploaded byte count. It restores the count from the upload-history preference when
 * constructed and rewrites it after each recorded upload. isThrottling reports once the count
 * reaches the limit. Setting enabled to false stops both recording and throttling.
 */
package com.amplitude

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Counts bytes sent per calendar day in persistent storage as "date|count" and reports when the daily
 * limit is hit.
 */
internal class BandwidthThrottler(
    val uploadLimitBytes: Int,
    private val storage: SessionReplayStorage,
    private val logger: SessionReplayLogger,
) {
    companion object {
        /**
         * Locale.US keeps the stored date text the same on every device locale; days follow the
         * default time zone.
         */
        private val DATE_FORMAT: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    var enabled: Boolean = true
    var bytesSentToday: Int = 0
        private set
    /**
     * Compared with today's date to tell whether bytesSentToday still applies.
     */
    private var lastUploadDate: String = ""

    init {
        val currentDate = DATE_FORMAT.format(Date())
        val persistedString = storage.getPreference("upload-history")
        if (persistedString != null) {
            // limit = 2 splits at the first bar only, so "D|1500" gives D and 1500.
            val parts = persistedString.split("\\|".toRegex(), limit = 2)
            if (parts.isNotEmpty()) {
                lastUploadDate = parts[0]
            }

            // A count from an earlier day is ignored and stays 0; a count that is not a number
            // also gives 0.
            if (lastUploadDate == currentDate && parts.size > 1) {
                try {
                    bytesSentToday = parts[1].toInt()
                } catch (_: NumberFormatException) {
                    bytesSentToday = 0
                }
            }
        }
    }

    fun recordBytesSent(byteCount: Int) {
        // A zero-byte upload changes nothing and skips the write.
        if (!enabled || byteCount == 0) {
            return
        }
        val currentDate = DATE_FORMAT.format(Date())
        // With a limit of 1000, uploads of 600 and then 500 bytes on one day give 1100, so
        // isThrottling turns true. The first upload on the next day restarts the count at its own
        // size.
        if (lastUploadDate == currentDate) {
            bytesSentToday += byteCount
        } else {
            bytesSentToday = byteCount
            lastUploadDate = currentDate
        }
        storage.putPreference("upload-history", "$currentDate|$bytesSentToday")
    }

    fun isThrottling(): Boolean {
        if (!enabled) {
            return false
        }
        // An upload limit of Int.MAX_VALUE disables the check.
        if (uploadLimitBytes == Int.MAX_VALUE) {
            return false
        }
        val currentDate = DATE_FORMAT.format(Date())
        // The date check ends throttling when the day changes, even if nothing has been recorded
        // since.
        if (lastUploadDate == currentDate && bytesSentToday >= uploadLimitBytes) {
            // We've reached the upload limit.
            logger.logDebugLazy { "Upload limit of $uploadLimitBytes bytes reached for $currentDate" }
            return true
        }
        return false
    }
}
