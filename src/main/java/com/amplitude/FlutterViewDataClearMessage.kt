/*
 * Builds a lazy log message naming the view id of a Flutter recorder being cleared.
 */
package com.amplitude

internal class FlutterViewDataClearMessage(val data: FlutterViewRecorder) : () -> String {
    override fun invoke(): String {
        return "[FlutterView] Clearing FlutterViewData with iFrameNodeId: ${data.viewId}"
    }
}
