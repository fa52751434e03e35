package com.sydavia.mallapp

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object FileUtils {
    fun isExternalStorageDocument(uri: Uri): Boolean = "com.android.externalstorage.documents" == uri.authority

    fun isDownloadsDocument(uri: Uri): Boolean = "com.android.providers.downloads.documents" == uri.authority

    fun isMediaDocument(uri: Uri): Boolean = "com.android.providers.media.documents" == uri.authority

    /**
     * The caller must pass a non-null uri or this throws. Returns the first row's DATA column, or
     * null when the query yields no cursor or no rows; the cursor is closed on every path.
     */
    fun getDataColumn(context: Context, uri: Uri?, selection: String, selectionArgs: Array<String>): String? {
        var cursor: Cursor? = null
        val column = MediaStore.Images.Media.DATA
        val projection = arrayOf(column)
        try {
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val index: Int = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(index)
            }
        } finally {
            cursor?.close()
        }
        return null
    }


    /**
     *  이미지를 멀티파트 폼데이터로 변환
     *  @param fileName  이미지 파일명, MultipartBody.Part.createFormData 시 사용하는 이름
     *  @param mimeType  이미지 타입, mimeType.toMediaTypeOrNull() 시 사용하는 미디어 타입
     *  @param bitmap    이미지 비트맵
     *
     *  @return 멀티파트 폼데이터 형태의 이미지 리퀘스트 바디
     */
    fun buildImageBodyPart(context: Context, fileName: String, mimeType: String, bitmap: Bitmap): MultipartBody.Part {

        val file = convertBitmapToFile(context, fileName, bitmap)

        file.readBytes()
        val reqFile = file.asRequestBody(mimeType.toMediaTypeOrNull())
        // The part name is the caller's fileName and the upload filename is the cache file's name
        // plus the MIME subtype, so "image/png" with file "a" gives "a.png"; any subtype
        // containing "bmp" becomes plain "bmp". A mimeType without "/" throws on get(1).
        mimeType.split("/").run {
            return MultipartBody.Part.createFormData(fileName, "${file.name}.${
                if(get(1).contains("bmp")) "bmp" else get(1)}", reqFile)
        }
    }

    /**
     *  비트맵을 바이트로 변환
     *
     *  @return 비트맵 이미지의 바이트 배열
     */
    fun convertBitmapToByte(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        // Quality 100 keeps full JPEG quality; the format ignores any transparency in the bitmap.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        return stream.toByteArray()
    }

    /**
     *  비트맵을 파일로 변환
     *  @param fileName  변환될 파일명
     *  @param bitmap    변환할 비트맵
     *
     *  @return 비트맵으로 생성된 파일
     */
    fun convertBitmapToFile(context: Context, fileName: String, bitmap: Bitmap): File {

        // 바이트 배열로 변환
        val file = File(context.getCacheDir(), fileName)
        // The bytes are always JPEG at quality 100 whatever name is given, and an existing cache
        // file with the same name is reused and overwritten.
        file.createNewFile()

        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val bitmapData = stream.toByteArray()

        // 파일로 변환
        try {
            val fileOutputStream =  FileOutputStream(file)
            fileOutputStream.use {
                fileOutputStream.write(bitmapData)
                fileOutputStream.flush()
            }

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // 파일 반환
        return file
    }


    // splash image 저장 디렉토리 명
    const val splashDirName = "splashDir"


}
