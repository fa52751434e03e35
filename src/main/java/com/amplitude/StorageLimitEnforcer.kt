package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController

/**
 * Enforces the storage limit for session replay data.
 * If storage exceeds the limit, sessions are removed in the order their files are listed.
 */
internal class StorageLimitEnforcer(
    private val sessionReplay: SessionReplayController,
) {
    /**
     * Enforces the storage limit by removing sessions.
     * The last listed session is never removed.
     */
    fun enforce() {
        // Nothing is listed or removed while total size is within the limit.
        var totalSize = sessionReplay.storage.calculateSize()
        if (totalSize <= sessionReplay.storageLimitBytes) {
            return
        }

        // Build a map of sessionId -> files, maintaining listing order
        val sessionIds = ArrayDeque<String>()
        val sessions = LinkedHashMap<String, MutableList<String>>()
        sessionReplay.storage.listFileNames().forEach { fileName ->
            val dashIndex = fileName.lastIndexOf('-')
            // Session id is everything before the last dash; a name with no dash makes substring
            // throw.
            val sessionId = fileName.substring(0, dashIndex)
            // The first file of a session records its order; later files only append.
            sessions.getOrPut(sessionId) {
                sessionIds.addLast(sessionId)
                mutableListOf()
            }.add(fileName)
        }

        // At least one session always survives, even if still over the limit.
        while (sessionIds.size > 1 && totalSize > sessionReplay.storageLimitBytes) {
            val sessionId = sessionIds.removeFirst()
            sessionReplay.sessionReplayLogger.warn("Storage limit reached, removing storage of $sessionId")
            sessions[sessionId]?.forEach { fileName ->
                try {
                    val byteCount = sessionReplay.storage.getStoredFileLength(fileName)
                    // Non-positive lengths are not subtracted, so the loop may continue removing
                    // sessions.
                    if (byteCount > 0) {
                        totalSize -= byteCount
                    }
                    sessionReplay.storage.clearBlock(fileName)
                } catch (t: Throwable) {
                    sessionReplay.sessionReplayLogger.logErrorLazy(
                        ClearBlockErrorLog(t),
                    )
                }
            }
        }
    }
}
