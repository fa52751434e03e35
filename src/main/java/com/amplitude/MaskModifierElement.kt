package com.amplitude

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

// Step 1: The modifier element that will be on the layout tree
data class MaskModifierElement(val mode: String) : ModifierNodeElement<MaskModifierNode>() {
    /**
     * Compose calls create once per node; later recompositions reuse it through update.
     */
    override fun create(): MaskModifierNode = MaskModifierNode(mode)
    override fun update(node: MaskModifierNode) {
        // Copies the new mode onto the existing node instead of building a new one.
        node.mode = mode
    }
    // This code causes the property to show up in Android Studio's Layout Inspector
    override fun InspectorInfo.inspectableProperties() {
        // Shown in the Layout Inspector as ampMask with the mode as its value.
        name =  "ampMask"
        value = mode
    }

    override fun toString(): String = "MaskElement(mode=$mode)"
}
