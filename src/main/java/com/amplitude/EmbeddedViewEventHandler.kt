/*
 * Turns JSON event strings from an embedded view into serialized events on a worker coroutine and
 * passes each result to the callback. Subclasses supply a label for error logs and a reset step.
 * Each call to handleEmbeddedViewEvent launches its own coroutine in this handler's scope. A
 * failure is logged at info, warning or error level depending on the exception type. An
 * incremental event that arrives before a full one also triggers reset.
 */
package com.amplitude

import com.amplitude.android.internal.embedded.EmbeddedEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * This is an abstracted handler class meant to handle common logic for handling events from embedded views.
 */
internal abstract class EmbeddedViewEventHandler(
    maskAllText: Int,
    var callback: ((SerializedEvent) -> Unit)?,
    var logger: RecorderLogger?,
    mainDispatcher: MainCoroutineDispatcher,
    workerDispatcher: CoroutineDispatcher,
) : CoroutineScope {
    /**
     * SupervisorJob means one failing event coroutine does not cancel the scope, so later events
     * are still handled.
     */
    override val coroutineContext = mainDispatcher + SupervisorJob()

    protected val parser = RrwebEventMapper(maskAllText)
    /**
     * With parallelism limited to one, event conversions on the worker never overlap.
     */
    private val workerDispatcher = workerDispatcher.limitedParallelism(1)

    /**
     * Used as the bracketed prefix in error logs, for example "[label] Error processing event
     * data: msg".
     */
    internal abstract fun label(): String
    internal abstract fun reset()

    fun handleEmbeddedViewEvent(event: String) {
        // Runs on the worker dispatcher rather than the main one, so the callback below is also
        // invoked from the worker.
        launch(workerDispatcher) {
            // Drops the event if the scope was cancelled before this coroutine started.
            ensureActive()

            // parsing and conversion failures are both reported below
            val item: Result<SerializedEvent> =
                try {
                    val embeddedEvent: EmbeddedEvent =
                        parser.gson.fromJson(
                            event,
                            EmbeddedEvent::class.java,
                        )
                    Result.success(parser.convertEvent(embeddedEvent))
                } catch (e: Exception) {
                    Result.failure(e)
                }
            if (item.isSuccess) {
                val result = item.getOrThrow()
                // Checked again after conversion, so a cancellation that happens meanwhile
                // discards the result instead of delivering it.
                ensureActive()
                this@EmbeddedViewEventHandler.callback?.invoke(result)
            }
            item.onFailure { ex ->
                if (ex is ViewportResizeException || ex is EventFormatException) {
                    this@EmbeddedViewEventHandler.logger?.logInfoLazy(ThrowableLogMessage(this@EmbeddedViewEventHandler, ex))
                } else if (ex is IncrementalBeforeFullException) {
                    // Subclass state is reset before the warning is logged.
                    reset()
                    this@EmbeddedViewEventHandler.logger?.logWarnLazy(ThrowableLogMessageCopy(this@EmbeddedViewEventHandler, ex))
                } else {
                    this@EmbeddedViewEventHandler.logger?.logErrorWithStack(ex) {
                        "[${this@EmbeddedViewEventHandler.label()}] Error processing event data: ${ex.message}"
                    }
                }
            }
        }
    }
}
