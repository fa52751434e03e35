package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayController
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Writes events to storage in order on the worker thread and uploads the stored files when a flush
 * arrives, either from the controller or ten seconds after a write.
 */
internal class UploadPipeline(
    val sessionReplay: SessionReplayController,
    val storage: SessionReplayStorage,
    val dispatchers: SessionReplayDispatchers,
    val logger: SessionReplayLogger,
    val limiter: BandwidthThrottler,
) {
    /**
     * Unlimited, so write() never suspends; events queue in order until the worker reads them.
     */
    val eventChannel = Channel<UploadMessage>(Channel.UNLIMITED)
    /**
     * Conflated: several flush requests made before the uploader reads collapse into one pending
     * signal.
     */
    val uploadChannel = Channel<Unit>(Channel.CONFLATED)

    @Volatile
    var isRunning = false

    @Volatile
    var isFlushScheduled = false

    @Volatile
    var pendingUris: List<String> = emptyList()
    val lastUploadTimestamp = AtomicLong(0)
    val failedUploadCount = AtomicInteger(0)

    fun start() {
        // Set before launching, so the pipeline reports running as soon as start() returns.
        isRunning = true
        dispatchers.launch {
            for (message in eventChannel) {
                when (message.type) {
                    UploadAction.WRITE -> {
                        message.data?.let { storage.writeData(it) }
                        // Each write launches its own delayed flush in a child coroutine, so the
                        // loop moves to the next message without waiting.
                        launch(dispatchers.dispatcher) { delayedFlush(this, this@UploadPipeline) }
                    }
                    // On a conflated channel trySend succeeds while the channel is open, replacing
                    // any unread signal.
                    UploadAction.FLUSH -> uploadChannel.trySend(Unit)
                }
            }
        }
        dispatchers.scope.launch(dispatchers.dispatcher) {
            UploadPipelineCoroutine(this@UploadPipeline).run()
        }
    }

    fun write(event: ReplayEvent) {
        // trySend on an unlimited channel fails only once the channel is closed, and the event is
        // then dropped without notice.
        eventChannel.trySend(UploadMessage(UploadAction.WRITE, event))
    }

    /**
     * A 2xx answer removes the uploaded file and counts its bytes against the daily limit; any
     * other answer keeps the file for a later flush.
     */
    fun process(response: SimpleUrlResponse, uri: String) {
        if (response.code in 200..299) {
            storage.clearBlock(uri)
            limiter.recordBytesSent(response.bytesSent)
            lastUploadTimestamp.set(System.currentTimeMillis())
        } else {
            failedUploadCount.incrementAndGet()
            logger.logErrorLazy { "Error uploading $uri to server: $response" }
        }
    }
}
