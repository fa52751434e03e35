package com.amplitude

import android.view.View

/**
 * Pairs a view with its parent node, if any; buildSnapshot attaches the new node to that parent.
 */
class ViewNode2(val view: View, val nodeData: ViewNode?) : ActionMarker
