/*
 * Formats the SDK load time from two nanosecond timestamps, as truncated whole milliseconds and as
 * raw nanoseconds; for example, 2,500,000 ns logs as 2 ms.
 */
package app.core

import java.util.concurrent.TimeUnit

class SdkLoadTimeLog(
  private val startNanos: Long,
  private val endNanos: Long
) : Function0<String> {
  override fun invoke() =
    "Braze SDK loaded in ${
      TimeUnit.MILLISECONDS.convert(endNanos - startNanos, TimeUnit.NANOSECONDS)
    } ms / ${endNanos - startNanos} nanos"
}
