/*
 * Holds per-node extras, and bitmapRendering is marked JVM-transient, so Gson skips it by default.
 */
package com.amplitude

data class TransientProps(
    @Transient
    var bitmapRendering: BitmapRendering? = null,
    var duration: Long = 0
)
