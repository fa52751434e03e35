/*
 * Builds the log message reporting the received geofences-enabled server value.
 */
package app.core

internal class GeofencesEnabledLambda(private val enabled: Boolean) : Function0<String> {
    override fun invoke() = "Geofences enabled server config value $enabled received."
}
