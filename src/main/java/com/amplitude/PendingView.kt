/*
 * Pairs an Android view with its parent node while it waits to be snapshotted.
 */
package com.amplitude

import android.view.View

class PendingView(val view: View, val parent: ViewNode?) : ActionMarker
