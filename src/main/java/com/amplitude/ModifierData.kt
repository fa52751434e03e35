/*
 * Holds one Compose modifier's ModifierInfo with a stored hash and an optional inspectable value
 * and graphics layer scope, compared as a value over all four fields. equals and hashCode use the
 * same fields, and nulls hash as 0.
 */
package com.amplitude

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.ModifierInfo
import androidx.compose.ui.platform.InspectableValue

class ModifierData(
    val info: ModifierInfo,
    val hash: Int,
    val inspectableValue: InspectableValue?,
    val graphicsLayerScope: GraphicsLayerScope?

) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ModifierData) return false
        if (info != other.info) return false
        if (hash != other.hash) return false
        if (inspectableValue != other.inspectableValue) return false
        if (graphicsLayerScope != other.graphicsLayerScope) return false
        return true
    }

    override fun hashCode(): Int {
        var result = info.hashCode()
        result = 31 * result + hash
        result = 31 * result + (inspectableValue?.hashCode() ?: 0)
        result = 31 * result + (graphicsLayerScope?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The label hashCode shows the stored hash field, not the computed hashCode().
        return "ModifierData(info=$info, hashCode=$hash, inspectableValue=$inspectableValue, graphicsLayerScope=$graphicsLayerScope)"
    }


}
