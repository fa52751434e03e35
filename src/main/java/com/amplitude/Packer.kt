package com.amplitude

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.zip.Deflater

/*
 * Compresses event to compatibility mode
 */
internal class Packer {
    /**
     * serializeNulls writes null fields as explicit nulls, so every key appears in the JSON.
     */
    private val gson: Gson =
        GsonBuilder()
            .serializeNulls()
            .create()

    // compression mode v1 == deflate, stored as a StandardCharsets.ISO_8859_1 string
    fun pack(event: ReplayEvent): String {
        // The Gson output is parsed into a JSONObject so that the "v" field can be added to it.
        val json = JSONObject(gson.toJson(event))
        // The "v" field marks the payload as compression mode v1.
        json.put("v", "v1")
        val str = json.toString()
        // The buffer is four times the UTF-8 length, which leaves room even when deflate output is
        // larger than the input.
        val output = ByteArray(str.toByteArray(Charset.forName("UTF-8")).size * 4)
        val compresser = Deflater()
        compresser.setInput(str.toByteArray(Charset.forName("UTF-8")))
        compresser.finish()
        // deflate is called once, and the value it returns is the number of bytes written to
        // output.
        val compressedDataLength = compresser.deflate(output)
        // end frees the native zlib state; the Deflater cannot be used after this.
        compresser.end()

        // Only the bytes deflate actually wrote are kept; the rest of the buffer is dropped.
        val final = Arrays.copyOfRange(output, 0, compressedDataLength)

        // ISO-8859-1 encoding represents every byte in the sequence as a single character,
        // avoiding any mapping to Unicode code points which might lead to corrupted or unmappable output.
        val encodedStr = String(final, StandardCharsets.ISO_8859_1)
        // The Latin-1 string is emitted as a JSON string literal, so it comes back quoted and
        // escaped.
        return gson.toJson(encodedStr)
    }
}
