/*
 * Wraps a real Canvas so that drawing code handed this object draws onto it. State, clip, colour,
 * rect, round-rect and path calls are forwarded unchanged. Each text overload measures only its
 * selected range with the paint and passes the width to maskText. Calls not overridden here reach
 * the Canvas base created by the no-argument constructor, not the wrapped canvas, so any further
 * draw call meant to pass through needs its own override.
 */
package com.amplitude

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF

/**
 * Draws onto [canvas] with every text run replaced by a filled box as wide as the text, so masked
 * views keep their layout without showing their text.
 */
internal class RecordingCanvas(val canvas: Canvas) : Canvas() {
    override fun getWidth(): Int = canvas.width

    override fun getHeight(): Int = canvas.height

    /**
     * Returns the wrapped canvas's save count, so callers can later pass it to restoreToCount
     * here.
     */
    override fun save(): Int = canvas.save()

    override fun restore() = canvas.restore()

    override fun restoreToCount(saveCount: Int) = canvas.restoreToCount(saveCount)

    override fun getSaveCount(): Int = canvas.saveCount

    override fun translate(dx: Float, dy: Float) = canvas.translate(dx, dy)

    override fun scale(sx: Float, sy: Float) = canvas.scale(sx, sy)

    override fun concat(matrix: Matrix?) = canvas.concat(matrix)

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float): Boolean =
        canvas.clipRect(left, top, right, bottom)

    override fun clipRect(left: Int, top: Int, right: Int, bottom: Int): Boolean =
        canvas.clipRect(left, top, right, bottom)

    override fun clipRect(rect: Rect): Boolean = canvas.clipRect(rect)

    override fun clipRect(rect: RectF): Boolean = canvas.clipRect(rect)

    override fun getClipBounds(bounds: Rect): Boolean = canvas.getClipBounds(bounds)

    override fun drawColor(color: Int) = canvas.drawColor(color)

    override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) =
        canvas.drawRect(left, top, right, bottom, paint)

    override fun drawRect(rect: RectF, paint: Paint) = canvas.drawRect(rect, paint)

    override fun drawRect(rect: Rect, paint: Paint) = canvas.drawRect(rect, paint)

    override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) = canvas.drawRoundRect(rect, rx, ry, paint)

    override fun drawPath(path: Path, paint: Paint) = canvas.drawPath(path, paint)

    override fun drawText(text: CharArray, index: Int, count: Int, x: Float, y: Float, paint: Paint) =
        maskText(paint.measureText(text, index, count), x, y, paint)

    override fun drawText(text: String, x: Float, y: Float, paint: Paint) = maskText(paint.measureText(text), x, y, paint)

    override fun drawText(text: String, start: Int, end: Int, x: Float, y: Float, paint: Paint) =
        maskText(paint.measureText(text, start, end), x, y, paint)

    override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) =
        maskText(paint.measureText(text, start, end), x, y, paint)

    /**
     * The context range and isRtl do not change the box; only the index to index plus count range
     * is measured.
     */
    override fun drawTextRun(
        text: CharArray, index: Int, count: Int, contextIndex: Int, contextCount: Int,
        x: Float, y: Float, isRtl: Boolean, paint: Paint,
    ) = maskText(paint.measureText(text, index, count), x, y, paint)

    override fun drawTextRun(
        text: CharSequence, start: Int, end: Int, contextStart: Int, contextEnd: Int,
        x: Float, y: Float, isRtl: Boolean, paint: Paint,
    ) = maskText(paint.measureText(text, start, end), x, y, paint)

    /**
     * The box spans the font's ascent to descent around the baseline at y, in the text's colour.
     */
    private fun maskText(width: Float, x: Float, y: Float, paint: Paint) {
        // Font ascent is negative, so the box's top sits above the baseline. For example, y 100,
        // ascent -30, descent 8, x 10 and width 50 give the rectangle from 10,70 to 60,108. The
        // fresh Paint carries only the colour, alpha included, and fills by default, so the text
        // paint's shader or stroke is not applied.
        val metrics = paint.fontMetrics
        canvas.drawRect(x, y + metrics.ascent, x + width, y + metrics.descent, Paint().apply { color = paint.color })
    }
}
