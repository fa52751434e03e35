/*
 * Pairs a ModifierData with an optional DrawModifierNode as a value. equals and hashCode cover
 * both fields, so equality also rests on ModifierData's own field-by-field equals.
 */
package com.amplitude

import androidx.compose.ui.node.DrawModifierNode

class ModifierNodeData(
    val modifierData: ModifierData,
    val drawModifierNode: DrawModifierNode?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ModifierNodeData) return false
        if (modifierData != other.modifierData) return false
        if (drawModifierNode != other.drawModifierNode) return false
        return true
    }

    override fun hashCode(): Int {
        var result = modifierData.hashCode()
        // A null node adds 0, so the result is then 31 times the ModifierData hash.
        result = 31 * result + (drawModifierNode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ModifierNodeData(modifierData=$modifierData, drawModifierNode=$drawModifierNode)"
    }


}
