package com.amplitude.android.sessionreplay.internal

/**
 * pack stores events deflated, logPayloads logs each snapshot, transform turns view nodes into
 * HTML nodes, and maxStorageBytes bounds the stored events.
 */
open class InternalOptions(
    open val pack: Boolean = true,
    open val logPayloads: Boolean = false,
    open val transform: Boolean = true,
    open val maxStorageBytes: Long = 10 * 1024 * 1024L,
)
