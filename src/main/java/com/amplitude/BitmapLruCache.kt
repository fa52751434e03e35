package com.amplitude

import android.graphics.Bitmap
import android.util.LruCache

internal class BitmapLruCache(
        private val bitmapPool: BitmapPool,
        maxSize: Int,
) : LruCache<Bitmap, Bitmap>(maxSize) {
    /**
     * Size is measured in bytes, so maxSize is a byte budget rather than an entry count.
     */
    override fun sizeOf(key: Bitmap, value: Bitmap): Int = value.byteCount

    override fun entryRemoved(
            evicted: Boolean,
            key: Bitmap,
            oldValue: Bitmap,
            newValue: Bitmap?
    ) {
        // Only drop the key from the size index when the entry is removed, not replaced
        if (newValue != null) return

        // Dropping the bitmap from the pool's size index keeps the pool from handing out a bitmap
        // the cache no longer holds.
        bitmapPool.bitmapsBySize[
                        BitmapPool.sizeKey(key.width, key.height)
                ]
                ?.remove(key)
    }
}
