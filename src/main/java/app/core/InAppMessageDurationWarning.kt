/*
 * Builds the warning logged when a requested in-app message duration falls below the minimum.
 */
package app.core

class InAppMessageDurationWarning(private val durationMillis: Int) : Function0<String> {
  override fun invoke() = "Requested in-app message duration $durationMillis is lower than the " +
    "minimum of 999. Defaulting to " +
    "5000 milliseconds."
}
