/*
 * A fluent builder for AirbridgeOption. Auto start stays true unless setAutoStartTrackingEnabled
 * turns it off.
 */
package co.ab180.airbridge

class AirbridgeOptionBuilder(private val name: String, private val token: String) {
    private var autoStartTrackingEnabled = true

    fun setAutoStartTrackingEnabled(enabled: Boolean): AirbridgeOptionBuilder {
        autoStartTrackingEnabled = enabled
        return this
    }

    fun build(): AirbridgeOption = AirbridgeOption(name, token, autoStartTrackingEnabled)
}
