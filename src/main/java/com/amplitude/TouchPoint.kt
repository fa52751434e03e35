package com.amplitude

/**
 * One position of a touch move, relative in time to the gesture start.
 */
internal data class TouchPoint(val x: Int, val y: Int, val id: Int, val timeOffset: Long)
