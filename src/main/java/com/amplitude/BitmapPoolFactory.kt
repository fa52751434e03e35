/*
 * Builds a BitmapPool budgeted at one fifth of max heap; a 512 MB heap gives 107374182 bytes.
 */
package com.amplitude

object BitmapPoolFactory : Function0<BitmapPool> {
    override fun invoke(): BitmapPool {
        val maxMemory = Runtime.getRuntime().maxMemory()
        val targetBytes = (maxMemory / 5).toInt() // 20% of heap

        return BitmapPool(targetBytes)
    }
}
