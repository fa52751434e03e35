/*
 * Turns touch MotionEvents into replay MouseInteractionEvents: only down, up and cancel map to
 * TouchStart, TouchEnd and TouchCancel, while other actions or events without pointers give null.
 * Position is the first pointer's raw coordinate, and the id is ElementNode.idCounter read at call
 * time.
 */
package com.amplitude

import android.view.MotionEvent

object MotionEventMapper {

    fun toMouseInteraction(
        motionEvent: MotionEvent,
        timestamp: Long,
        seqId: Long,
    ): MouseInteractionEvent? {
        val mouseEventType =
            when (motionEvent.actionMasked) {
                MotionEvent.ACTION_DOWN -> MouseInteractionType.TouchStart.value

                MotionEvent.ACTION_UP -> MouseInteractionType.TouchEnd.value

                MotionEvent.ACTION_CANCEL -> MouseInteractionType.TouchCancel.value

                else -> return null
            }

        if (motionEvent.pointerCount < 1) {
            return null
        }

        // toInt truncates toward zero, so a raw x of 120.7 becomes 120 and -0.5 becomes 0.
        val pointerData =
            PointerEventData(
                ElementNode.idCounter,
                mouseEventType,
                getRawX(motionEvent).toInt(),
                getRawY(motionEvent).toInt(),
            )

        return MouseInteractionEvent(
            mouseInteractionData = pointerData,
            timestamp = timestamp,
            seqId = seqId,
        )
    }

    fun getRawY(event: MotionEvent): Float {
        // From API level Q the indexed overload reads pointer 0; older levels use rawY, which
        // takes no index.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            event.getRawY(0)
        } else {
            event.rawY
        }
    }

    fun getRawX(event: MotionEvent): Float {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            event.getRawX(0)
        } else {
            event.rawX
        }
    }
}
