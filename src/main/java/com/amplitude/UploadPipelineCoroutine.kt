/*
 * Drains the upload channel, running one upload pass per received unit, and warns once the channel
 * closes. A pass picks file names on the worker dispatcher into pipeline.pendingUris, awaits that,
 * then handles each file in order by clearing it, processing it or stopping when throttled.
 * pendingUris is the state shared between passes: while it is non-empty, new units are skipped.
 */
package com.amplitude

import kotlinx.coroutines.async

import java.io.FileNotFoundException

internal class UploadPipelineCoroutine(private val pipeline: UploadPipeline) {
    suspend fun run() {
        for (unit in pipeline.uploadChannel) {
            when {
                // A unit that arrives here is not queued for later; it only produces this warning.
                pipeline.pendingUris.isNotEmpty() -> pipeline.logger.logWarnLazy(UploadInProgressMessage(pipeline))
                else -> {
                    pipeline.dispatchers.scope.async(pipeline.dispatchers.workerDispatcher) {
                        try {
                            val currentStorageFile = pipeline.storage.getCurrentFileName()
                            // Names a, b and cur with current file cur give pending a and b, so
                            // cur is neither rotated nor sent in this pass.
                            val fileNames =
                                pipeline.storage.listFileNames().filter {
                                    it != currentStorageFile
                                }

                            pipeline.logger.logDebugLazy(PreparingUploadMessage(fileNames, currentStorageFile))

                            pipeline.pendingUris =
                                when {
                                    fileNames.isNotEmpty() -> fileNames
                                    // the current file is only rotated and uploaded when it exists on disk
                                    currentStorageFile != null && pipeline.storage.getFileSize(currentStorageFile) >= 0L -> {
                                        pipeline.storage.rotateFile()
                                        listOf(currentStorageFile)
                                    }
                                    else -> emptyList()
                                }
                        } catch (e: FileNotFoundException) {
                            // The exception message is logged as the path, and pendingUris keeps
                            // the empty value it had when the pass began, so the pass ends with
                            // the warning below.
                            e.message?.let { path ->
                                pipeline.logger.logErrorLazy(EventStorageFileNotFoundMessage(path))
                            }
                        }
                    }.await()

                    // Read only after await, so it sees the list chosen by the worker block.
                    if (pipeline.pendingUris.isEmpty()) {
                        pipeline.logger.warn("No data to upload. Skipping.")
                    } else {
                        try {
                            for (pendingUri in pipeline.pendingUris) {
                                val payload = pipeline.storage.readEntries(pendingUri)

                                // A null payload still goes through ClearBlockCoroutine, awaited
                                // before the next file.
                                if (payload == null) {
                                    // case when we get an empty data block upload
                                    pipeline.logger.info("Empty data block. Skipping.")

                                    pipeline.dispatchers.scope.async(pipeline.dispatchers.workerDispatcher) {
                                        ClearBlockCoroutine(pipeline, pendingUri)(this)
                                    }.await()
                                } else {
                                    // When throttled, the remaining names are left unprocessed;
                                    // finally empties pendingUris and the next unit lists storage
                                    // again.
                                    if (!pipeline.limiter.isThrottling()) {
                                        // run the upload request
                                        pipeline.process(
                                            pipeline.sessionReplay.buildRequest(payload, pendingUri),
                                            pendingUri,
                                        )
                                    } else {
                                        pipeline.logger.logInfoLazy(UploadThrottledMessage)
                                        break
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            // Any failure in reading, clearing or processing ends this pass, and
                            // only the message is logged.
                            pipeline.logger.error("Error when uploading data from pipeline. Error: ${e.message}")
                        } finally {
                            // Emptying in finally, whether after success, break or error, lets the
                            // next unit start a pass instead of being skipped.
                            pipeline.pendingUris = emptyList()
                        }
                    }
                }
            }
        }
        // Reached only after the channel closes, so no further pass can start.
        pipeline.logger.warn("Reached end of upload channel, may not upload again")
    }
}
