/*
 * Gson payload for a touch-move incremental event, holding a fixed source value and the touch
 * positions.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

internal class TouchMoveData(positions: ArrayList<TouchPoint>) {
    @SerializedName("source")
    private val source = IncrementalSource.TouchMove.value

    @SerializedName("positions")
    private val positions: List<TouchPoint>

    init {
        // Stores a reference to the caller's list, so later changes to that list appear in the
        // payload.
        this.positions = positions
    }
}
