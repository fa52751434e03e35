/*
 * Builds, only when invoked, the log text giving the flush interval and saying no further flush is
 * scheduled.
 */
package app.core

class DataFlushIntervalLog(private val config: DataFlushConfig) : Function0<String> {
  override fun invoke(): String =
    "Data flush interval is ${config.flushIntervalMillis} ms. Not scheduling a proceeding data flush."
}
