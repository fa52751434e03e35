/*
 * Compresses a bitmap to WebP at quality 50 and returns the bytes as one Base64 string, or null if
 * the bitmap is recycled.
 */
package com.amplitude

import android.graphics.Bitmap
import android.os.Build
import android.util.Base64
import java.io.ByteArrayOutputStream

object BitmapEncoder {
    fun encodeBitmapToBase64(bitmap: Bitmap): String? {
        if (bitmap.isRecycled) return null
        // The buffer starts at the bitmap's in-memory size and grows only if the compressed output
        // is larger.
        return ByteArrayOutputStream(bitmap.allocationByteCount).use { byteArrayOutputStream ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, 50, byteArrayOutputStream)
            } else {
                @Suppress("DEPRECATION")
                bitmap.compress(Bitmap.CompressFormat.WEBP, 50, byteArrayOutputStream)
            }
            val imageBytes = byteArrayOutputStream.toByteArray()
            // NO_WRAP leaves out line breaks, so the result is a single line.
            Base64.encodeToString(imageBytes, Base64.NO_WRAP)
        }
    }
}
