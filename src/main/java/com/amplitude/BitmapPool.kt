/*
 * Tracks bitmaps in an LRU cache and also groups them by a width-height key, so that bitmaps of
 * one size can be found together. addBitmap is synchronized, skips recycled bitmaps and adds each
 * bitmap to both structures. The set for each key ignores duplicates.
 */
package com.amplitude

import android.graphics.Bitmap

class BitmapPool(
    maxSize: Int,
) {
    private val cache: BitmapLruCache

    internal val bitmapsBySize: LinkedHashMap<String, LinkedHashSet<Bitmap>>

    init {
        cache =
            BitmapLruCache(this, maxSize)
        bitmapsBySize = LinkedHashMap()
    }

    @Synchronized
    fun addBitmap(bitmap: Bitmap) {
        if (bitmap.isRecycled) return
        val key = sizeKey(bitmap.width, bitmap.height)

        cache.put(bitmap, bitmap)

        var set = bitmapsBySize[key]
        if (set == null) {
            set = LinkedHashSet()
            bitmapsBySize[key] = set
        }
        set.add(bitmap)
    }

    companion object {
        /**
         * A 1080 by 1920 bitmap gets the key "1080-1920".
         */
        internal fun sizeKey(
            width: Int,
            height: Int,
        ): String = "$width-$height"
    }
}
