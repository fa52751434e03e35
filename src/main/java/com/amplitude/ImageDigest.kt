package com.amplitude

/**
 * Builds `ImageData` entries keyed by a hex digest of the image data.
 */
internal object ImageDigest {

    /**
     * Creates an `ImageData` object from the provided image data, keyed by the hex digest of its UTF-8 bytes.
     *
     * @param imageData The raw image data as a string.
     * @return An `ImageData` instance containing the image hash and its data.
     */
    fun createImage(imageData: String): ImageData {
        // The same digest object is reused, so concurrent calls are not safe if it is a plain
        // MessageDigest.
        val messageDigest = Sha256DigestHolder.digest.value

        val bytes = imageData.toByteArray(charset = Charsets.UTF_8)
        val digestBytes = messageDigest.digest(bytes)
        val sb = StringBuilder(digestBytes.size * 2)

        for (byte in digestBytes) {
            // Each byte gives two lowercase hex characters, high nibble first; for example 0xA3
            // gives "a3". Masking with 0xF undoes sign extension of negative bytes.
            sb.append("0123456789abcdef"[ byte.toInt().shr(4) and 0xF])
            sb.append("0123456789abcdef"[byte.toInt() and 0xF])
        }
        val digest = sb.toString()

        // The hex digest is the key, so identical image strings produce the same id.
        return ImageData(digest, imageData)
    }
}
