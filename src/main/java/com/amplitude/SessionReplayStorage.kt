/*
 * Keeps session replay events on disk until they are uploaded. Events are appended to files in an
 * app-private directory, each entry ending in a NUL character; readEntries splits a file back into
 * entries and clearBlock deletes it. The name of the file being written and a sequence counter
 * live in shared preferences, so file naming carries on after a restart. writeData starts a new
 * file through rotateFile when the session changes or the file would pass its size cap. The
 * secondary constructor must be used, since only it sets session and sequenceIdKey.
 */
package com.amplitude

import android.content.Context
import com.amplitude.android.sessionreplay.Diagnostics
import com.amplitude.android.sessionreplay.SessionReplayController
import java.io.File
import java.util.LinkedList

internal class SessionReplayStorage(context: Context, internal val logger: SessionReplayLogger) {
    /**
     * One preferences file holds both the sequence counter and the name of the file currently
     * being written.
     */
    private val preferences =
        context.getSharedPreferences("amplitude-session-replay-replay-sequence", Context.MODE_PRIVATE)
    private val storageDir: File = context.getDir("amplitude-session-replay", Context.MODE_PRIVATE)
    /**
     * Next number for a file name; all sessions share it, it only grows, and its stored copy is
     * rewritten after each increment.
     */
    private var sequenceId: Int = 0
    private lateinit var sequenceIdKey: String
    private lateinit var session: SessionReplayController

    constructor(
        session: SessionReplayController,
        context: Context,
        logger: SessionReplayLogger,
    ) : this(context, logger) {
        this.session = session
        this.sequenceIdKey = "replay-storage-current-sequence-id"
        val stored = preferences.getString(sequenceIdKey, null)
        // A stored value that is not a number makes toInt throw NumberFormatException, ending
        // construction.
        sequenceId = stored?.toInt() ?: 0
        if (stored == null) {
            putPreference(sequenceIdKey, sequenceId.toString())
        }
    }

    /**
     * With session id 1700 and sequenceId 3 this returns "replay-sequence-1700-3" and stores 4, so
     * the next name of any session uses 4.
     */
    private fun nextSequenceName(): String {
        val name = "replay-sequence-${session.getSessionId()}-$sequenceId"
        sequenceId += 1
        putPreference(sequenceIdKey, sequenceId.toString())
        return name
    }

    /**
     * The new name becomes current before its file exists; writeData creates the file on its first
     * append.
     */
    internal fun rotateFile(): String {
        val currentUri = preferences.getString("persistent-storage-current-file-uri", null)
        val newUri = nextSequenceName()
        preferences.edit().putString("persistent-storage-current-file-uri", newUri).apply()

        // The previous file is dropped if nothing was ever written to it.
        if (currentUri != null) {
            // A current name whose file was never created reads as null, so clearBlock still runs
            // and logs the missing file before returning false.
            val entries = readEntries(currentUri)
            if (entries == null || entries.isEmpty()) {
                clearBlock(currentUri)
            }
        }
        return newUri
    }

    internal fun listFileNames(): List<String> {
        return storageDir.listFiles()?.map { it.name } ?: emptyList()
    }

    internal fun putPreference(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    internal fun getPreference(key: String): String? = preferences.getString(key, null)

    internal fun getCurrentFileName(): String? = preferences.getString("persistent-storage-current-file-uri", null)

    /**
     * Returns -1 when the file does not exist.
     */
    internal fun getFileSize(fileName: String): Long {
        val file = File(storageDir, fileName)
        return if (file.exists()) file.length() else -1L
    }

    /**
     * File.length gives 0 for a missing file, unlike the -1 of getFileSize.
     */
    internal fun getStoredFileLength(fileName: String): Long = File(storageDir, fileName).length()

    /**
     * Drops the oldest sessions while the stored total is over the limit.
     */
    internal fun cleanupStorage() {
        StorageLimitEnforcer(session).enforce()
    }

    /**
     * Reports a storage directory that can no longer be written, since every event write would
     * then fail.
     */
    internal fun checkStorageHealth() {
        // Read as (missing and mkdirs fails) or not writable: mkdirs is tried only when the
        // directory is absent, and an existing one is still checked for write access.
        if (!storageDir.exists() && !storageDir.mkdirs() || !storageDir.canWrite()) {
            logger.logErrorLazy { "Session replay storage is not writable: $storageDir" }
            Diagnostics.trackError("StorageNotWritable", "SessionReplayStorage")
        }
    }

    fun writeData(data: ReplayEvent) {
        val dataList = listOf(data)
        // With no current file recorded yet, the first write creates one through rotation, and so
        // does the first write of another session, so each file holds the events of its session.
        var currentUri = preferences.getString("persistent-storage-current-file-uri", null)
        val activeUri: String
        // The trailing dash keeps session 12 from matching a file of session 123 such as
        // "replay-sequence-123-0", so that write rotates instead.
        if (currentUri != null && currentUri.startsWith("replay-sequence-${session.getSessionId()}-")) {
            activeUri = currentUri
        } else {
            activeUri = rotateFile()
        }

        logger.logDebugLazy(WritingFileMessage(activeUri, currentUri ?: activeUri, dataList))

        try {
            // Each item becomes a pair of its UTF-8 byte count and text, or null when packing
            // fails or the text holds the delimiter; null items add nothing to the payload or the
            // size.
            val serializedItems = dataList.map { item ->
                val raw = session.packFn(item)
                if (raw == null) {
                    logger.delegate?.error("Failed to serialize data")
                    return@map null
                }
                // Entries are separated by NUL characters, so they must not contain one.
                if (raw.contains("\u0000")) {
                    logger.delegate?.error("Data contains delimiter, rejecting data")
                    Diagnostics.trackError("DelimiterInData", "SessionReplayStorage")
                    return@map null
                }
                val byteSize = TextUtils.utf8Length(raw)
                logger.logDebugLazy { "Adding event of $byteSize bytes" }
                byteSize to raw
            }

            var targetUri = activeUri
            // Every entry is followed by a NUL, so two appends never merge; if every item was
            // rejected the payload is a lone NUL, which readEntries skips as an empty piece.
            val payload = serializedItems
                .filterNotNull()
                .joinToString("\u0000", postfix = "\u0000") { it.second }
            val totalSize = serializedItems.filterNotNull().fold(0L) { acc, pair -> acc + pair.first }

            // Start a new file once the current one would grow past 9 MiB.
            var targetFile = File(storageDir, targetUri)
            // 9437184 is 9 × 1024 × 1024; a 9,000,000-byte file with a 500,000-byte event reaches
            // 9,500,000, so the event goes to a fresh file, and an event larger than the cap is
            // still written alone to a new file.
            if (targetFile.length() + totalSize > 9437184L) {
                currentUri = rotateFile()
                targetUri = currentUri
                targetFile = File(storageDir, targetUri)
                logger.logInfoLazy { "Rotated file $activeUri to $currentUri" }
            }

            // A name from rotateFile has no file yet, so the first write creates it and any
            // missing parent directory.
            if (!targetFile.exists()) {
                targetFile.parentFile?.mkdirs()
                targetFile.createNewFile()
            }

            // Append failures are also counted in Diagnostics; failures earlier in the try, such
            // as file creation, are only logged by the outer catch, and neither catch rethrows.
            try {
                targetFile.appendText(payload)
                logger.logDebugLazy { "Wrote events to $targetFile" }
            } catch (e: Throwable) {
                Diagnostics.trackError(e, "SessionReplayStorage")
                logger.logErrorLazy(FileWriteErrorMessage(e))
            }
        } catch (e: Throwable) {
            logger.logErrorLazy(FileWriteDataErrorMessage(e))
        }
    }

    /**
     * Returns null after logging when the file is missing; otherwise the text is split on NUL and
     * empty pieces dropped, so "a", NUL, "b", NUL yields [a, b] and an empty file an empty list.
     */
    internal fun readEntries(fileUri: String): ArrayList<String>? {
        val file = File(storageDir, fileUri)
        val fileContents: String? = if (!file.exists()) {
            logger.logErrorLazy(ReadDataBlockMessage(fileUri))
            null
        } else {
            file.readText()
        }

        if (fileContents == null) {
            return null
        }

        val parts = fileContents.split(Char(0))
        val result = ArrayList<String>()
        for (part in parts) {
            if (part.length > 0) {
                result.add(part)
            }
        }
        return result
    }

    /**
     * Sums the lengths of all plain files under the directory, walking subdirectories breadth
     * first; a missing directory gives 0 and a plain file in its place gives that file's length.
     */
    internal fun calculateSize(): Long {
        if (!storageDir.exists()) {
            return 0L
        }
        if (!storageDir.isDirectory) {
            return storageDir.length()
        }

        val deque = LinkedList<File>()
        deque.add(storageDir)
        var total = 0L

        while (deque.isNotEmpty()) {
            val current = deque.removeAt(0)
            if (!current.exists()) {
                continue
            }
            val children = current.listFiles()
            if (children == null || children.isEmpty()) {
                continue
            }
            for (child in children) {
                if (child.isDirectory) {
                    deque.add(child)
                } else {
                    total += child.length()
                }
            }
        }
        return total
    }

    /**
     * Returns false after logging when the file is missing, otherwise the result of File.delete.
     */
    fun clearBlock(uri: String): Boolean {
        val file = File(storageDir, uri)
        if (!file.exists()) {
            logger.logErrorLazy(ClearBlockMissingLog(uri))
            return false
        }
        return file.delete()
    }
}
