package com.amplitude

/**
 * An image together with its id.
 */
internal class ImagePayload(image: ImageData, id: String) {
    /**
     * Exposes the id as imageId; nothing here checks that it matches the image.
     */
    val imageId: String = id
    /**
     * NodeTransformer builds the id as "bg-" plus this image's hash.
     */
    val image: ImageData = image
}
