/*
 * Keeps one bitmap and one MIME type in process-wide memory for later screens; getBitmap throws
 * unless setBitmap ran first.
 */
package com.sydavia.mallapp.ui.camera

import android.graphics.Bitmap

object ImageShareStore {
    private var mBitmap: Bitmap? = null
    private var mMimeType: String? = null

    fun setBitmap(bitmap: Bitmap) {
        mBitmap = bitmap
    }
     fun getBitmap(): Bitmap {
        return mBitmap!!
    }
    fun getMimeType(): String? = mMimeType
    fun setMimeType(mimeType: String) {
        mMimeType = mimeType
    }
}
