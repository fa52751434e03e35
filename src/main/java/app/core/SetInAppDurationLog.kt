/*
 * Builds the log text confirming the in-app message duration that was set, in milliseconds.
 */
package app.core

class SetInAppDurationLog(private val durationMillis: Int) : Function0<String> {
  override fun invoke() = "Set in-app message duration to $durationMillis milliseconds."
}
