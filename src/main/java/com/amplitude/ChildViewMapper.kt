/*
 * Describes one child of view, chosen by index, through SessionReplayController.describeViewTree
 * at one depth level below this view.
 */
package com.amplitude

import android.view.View
import android.view.ViewGroup
import com.amplitude.android.sessionreplay.SessionReplayController

class ChildViewMapper(val view: View, val depth: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {

        // view must be a ViewGroup and p1 a Number, or these casts throw.
        val child = (this.view as ViewGroup).getChildAt((p1 as Number).toInt())
        val emitChildNode = SessionReplayController.describeViewTree(child, this.depth + 1)
        return emitChildNode
    }

}
