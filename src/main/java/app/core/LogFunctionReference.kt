/*
 * Log sink that forwards messages to a logger in chunks limited by its configured length, then
 * flushes it asynchronously.
 */
package app.core

import com.braze.coroutine.BrazeCoroutineScope
import com.braze.support.BrazeLogger.Priority
import kotlinx.coroutines.launch

internal class LogFunctionReference(private val logger: Logger) : Function4<String, Priority, String, Throwable?, Unit> {
    override fun invoke(tag: String, priority: Priority, message: String, t: Throwable?) {
        // Nothing is written when logging is disabled or the message contains this marker text.
        if (logger.config.isEnabled && !message.contains("Braze v32.1.0 .")) {
            // Join the lines into chunks no longer than the configured maximum, writing each full chunk
            val logLine = "$priority $tag: $message ${t ?: ""}"
                .split("\n")
                .fold("") { line, bit ->
                    when {
                        (line.length + bit.length) > logger.config.maxLength -> {
                            // A chunk is written once adding the next line would pass maxLength.
                            // With maxLength 10, "abcd" becomes "\nabcd" (5 chars), and then
                            // "efghij" makes 5+6>10, so the chunk is written and the next one
                            // restarts from "efghij".
                            logger.write("$priority: $line")
                            bit
                        }
                        else -> "$line\n$bit"
                    }
                }

            // The final chunk stays in the accumulator, so it is written here.
            if (logLine.isNotEmpty()) {
                logger.write(logLine)
            }

            BrazeCoroutineScope.launch { logger.flush() }
        }
    }


}
