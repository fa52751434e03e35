package com.amplitude

/**
 * An image together with its id.
 */
internal class ImageEntry(image: ImageData, id: String) {
    /**
     * Exposes the id as hash; nothing here checks that it matches the image.
     */
    val hash: String = id
    val data: ImageData = image
}
