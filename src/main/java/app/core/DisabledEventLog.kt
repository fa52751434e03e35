/*
 * Builds the log text for an event not published because the SDK is disabled, naming its class and
 * message.
 */
package app.core

class DisabledEventLog(private val eventClass: Class<*>, private val message: Any?) : Function0<String> {
  override fun invoke(): String =
    "SDK is disabled. Not publishing event class: ${eventClass.name} and message: $message"
}
