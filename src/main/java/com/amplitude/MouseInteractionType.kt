package com.amplitude

/**
 * rrweb mouse interaction types used for touches.
 */
enum class MouseInteractionType(val value: Int) {
    /**
     * Wire codes; only the touch start, end and cancel codes are listed.
     */
    TouchStart(7),
    TouchEnd(9),
    TouchCancel(10),
}
