/*
 * Lazily builds a log message for software rendering, naming the renderer's composition key.
 */
package com.amplitude

class SoftwareRenderingLog(val info: CompositionRenderer) : () -> String {
    override fun invoke(): String = "Using software rendering for bitmap: ${info.compositionKey}"
}
