/*
 * Callback that takes a window's decor view and asks the replay controller to attach its window
 * listeners for that view and window.
 */
package com.amplitude

import android.view.View
import android.view.Window
import com.amplitude.android.sessionreplay.SessionReplayController

class DecorViewLambda(val replay: SessionReplayController, val window: Window) : Function1<View, Unit> {
    override fun invoke(decorView: View) {
        replay.attachWindowListeners(decorView, window)
    }
}
