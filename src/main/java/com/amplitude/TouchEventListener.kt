/*
 * Records gestures for session replay. While a finger moves, points and a gesture start time are
 * buffered in the controller's replayState. On down, up or cancel, that buffer is detached and
 * reset, and a background task turns it and a copy of the event into replay events. Nothing is
 * captured while shouldRecord is false.
 */
package com.amplitude

import android.os.SystemClock
import android.view.MotionEvent
import com.amplitude.android.sessionreplay.SessionReplayController
import curtains.OnTouchEventListener

internal class TouchEventListener(
    private val sessionReplay: SessionReplayController
) : OnTouchEventListener {

    override fun onTouchEvent(motionEvent: MotionEvent) {
        if (!sessionReplay.shouldRecord()) {
            return
        }
        val touchPoint: TouchPoint?

        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (sessionReplay.replayState.touchStartTimestamp == null) {
                    // Moves the gesture's down time from the uptime clock to wall-clock time, for
                    // example a wall time of 1,000,000 ms, an uptime of 5,000 and a downTime of
                    // 4,800 give 995,800. This is set only once per gesture.
                    val ts =
                        (System.currentTimeMillis() - SystemClock.uptimeMillis()) + motionEvent.downTime
                    sessionReplay.replayState.touchStartTimestamp = ts
                }
                // A move that reports no pointers adds no point.
                touchPoint = if (motionEvent.pointerCount < 1) {
                    null
                } else {
                    // The time offset is measured from the gesture's down, so a move at eventTime
                    // 4,950 after a down at 4,800 gets 150.
                    TouchPoint(
                        x = MotionEventMapper.getRawX(motionEvent).toInt(),
                        y = MotionEventMapper.getRawY(motionEvent).toInt(),
                        id = ElementNode.idCounter,
                        timeOffset = motionEvent.eventTime - motionEvent.downTime
                    )
                }

                touchPoint?.let {
                    sessionReplay.replayState.touchMoves.add(
                        it
                    )
                }
            }
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Uses the same wall-clock conversion, but with this event's own time rather than
                // its down time.
                val ts = (System.currentTimeMillis() - SystemClock.uptimeMillis() + motionEvent.eventTime)
                // Moves and start time are taken and reset before submitting. The background task
                // then owns the old list and a copy of the event, which the framework recycles
                // once dispatch returns, and the next gesture starts empty.
                val touchMoves = sessionReplay.replayState.touchMoves
                val startTs = sessionReplay.replayState.touchStartTimestamp
                sessionReplay.replayState.touchMoves = arrayListOf()
                sessionReplay.replayState.touchStartTimestamp = null
                val event = MotionEvent.obtain(motionEvent)
                // The copied event is recycled inside the task, once recordTouch has finished with
                // it.
                sessionReplay.backgroundProcessor.submit {
                    recordTouch(
                        touchMoves,
                        startTs,
                        sessionReplay,
                        event,
                        ts
                    )
                    event.recycle()
                }
            }
            else -> {
                //Do nothing
            }
        }
    }

    companion object {
        /**
         * Builds at most two events, in order: the buffered move trail, then the pointer
         * interaction. Each one takes the next snapshot sequence number.
         */
        private fun recordTouch(
            touchMoves: java.util.ArrayList<TouchPoint>,
            startTs: Long?,
            sessionReplay: SessionReplayController,
            event: MotionEvent,
            ts: Long
        ) {
            val events = mutableListOf<ReplayEvent>()
            // Skips the move event when no moves arrived, as in a plain tap.
            if (touchMoves.isNotEmpty() && startTs != null) {
                events += TouchMoveEvent(
                    TouchMoveData(touchMoves),
                    startTs,
                    sessionReplay.snapshotSequence.incrementAndGet()
                )
            }
            // The mapper may return null for this action, but the sequence number is still
            // consumed before that result is known.
            MotionEventMapper.toMouseInteraction(
                event, ts,
                sessionReplay.snapshotSequence.incrementAndGet()
            )?.let { mouseInteraction ->
                events += mouseInteraction
            }
            // Nothing is written when neither event was produced.
            if (events.isNotEmpty()) {
                sessionReplay.writeEvents(
                    events
                )
            }
        }
    }
}
