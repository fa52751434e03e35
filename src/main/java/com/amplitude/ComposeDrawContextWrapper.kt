/*
 * Implements Compose's DrawContext by forwarding reads and writes of canvas, density, layout
 * direction and size to the params object of the given DrawContextState, so changes made through
 * the wrapper land in that shared state; transform always returns the same DrawTransformImpl built
 * around this wrapper.
 */
package com.amplitude

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawTransform
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class ComposeDrawContextWrapper(private val state: DrawContextState) : DrawContext {
    /**
     * Created once per wrapper, so every transform read returns this same instance.
     */
    private val transformImpl = DrawTransformImpl(this)

    override var canvas: Canvas
        get() = state.params.canvas
        set(value) {
            state.params.canvas = value
        }
    override var density: Density
        get() = state.params.density
        set(value) {
            state.params.density = value
        }
    override var layoutDirection: LayoutDirection
        get() = state.params.layoutDirection
        set(value) {
            state.params.layoutDirection = value
        }

    override val transform: DrawTransform
        get() = transformImpl

    override var size: Size
        get() = state.params.size
        set(value) { state.params.size = value }
}
