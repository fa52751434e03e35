/*
 * Carries one Compose layout node to be mapped, with its parent ViewNode, depth, inherited offset
 * and keyboard type.
 */
package com.amplitude

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.text.input.KeyboardType

internal class HierarchyNode(
    val layoutInfo: LayoutInfo,
    val viewNode: ViewNode,
    val depth: Int,
    val offset: Offset,
    val inputType: KeyboardType?
) : ActionMarker
