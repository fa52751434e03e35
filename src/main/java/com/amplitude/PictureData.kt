package com.amplitude

import android.graphics.Picture
import androidx.compose.ui.geometry.Offset

/**
 * The picture data structure
 */
internal data class PictureData(
    /**
     * The source picture
     */
    val picture: Picture,
    /**
     * The picture's offset.
     */
    val offset: Offset,
)
