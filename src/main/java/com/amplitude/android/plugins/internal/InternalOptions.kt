/*
 * Supplies plugin-side defaults for the session replay internal options and passes each value
 * unchanged to the parent constructor.
 */
package com.amplitude.android.plugins.internal

internal class InternalOptions(
    override val pack: Boolean = true,
    override val logPayloads: Boolean = false,
    override val transform: Boolean = true,
    override val maxStorageBytes: Long = 10 * 1024 * 1024L,  // 10MB
) : com.amplitude.android.sessionreplay.internal.InternalOptions(
    pack = pack,
    logPayloads = logPayloads,
    transform = transform,
    maxStorageBytes = maxStorageBytes
)
