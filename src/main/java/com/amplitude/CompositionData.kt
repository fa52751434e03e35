/*
 * Immutable value for one composition: its name, pixel size, density, layout direction, offset,
 * child nodes, content alpha and mask flag. nodes is a star-projected list, so its elements read
 * back as Any?.
 */
package com.amplitude

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

data class CompositionData(
    val nodeName: String,
    val width: Int,
    val height: Int,
    val density: Density,
    val layoutDirection: LayoutDirection,
    val offset: Offset,
    val nodes: ArrayList<*>,
    val contentAlpha: Float,
    val isNodeMasked :Boolean
)
