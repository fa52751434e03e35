/*
 * Lazily builds a log message for hardware-accelerated rendering, naming the renderer's
 * composition key.
 */
package com.amplitude

class HardwareAccelerationLog(val info: CompositionRenderer) : () -> String {
    override fun invoke(): String = "Using hardware acceleration for rendering: ${info.compositionKey}"
}
