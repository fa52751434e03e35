/*
 * Captures a Compose composition as a downscaled image. At construction it records each node that
 * has a draw modifier into its own Picture at 40% scale, applying the alpha built up from earlier
 * layer nodes, and keeps each picture's top-left offset. getBase64 later draws those pictures,
 * each moved by its offset relative to the composition origin, into one scaledWidth by
 * scaledHeight image and encodes it to Base64. On API 29+, a picture that needs hardware
 * acceleration sends the whole image through a RenderNode and HardwareRenderer; otherwise a pooled
 * software Bitmap is used.
 */
package com.amplitude

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.HardwareRenderer
import android.graphics.Picture
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.RenderNode
import android.hardware.HardwareBuffer
import android.media.Image
import android.media.ImageReader
import android.os.Build
import androidx.compose.ui.layout.boundsInParent

internal class CompositionRenderer(compositionData: CompositionData, logger: RecorderLogger) : BitmapRendering {
    /**
     * Caches the encoded result; getBase64 renders only while this is null, and later calls return
     * the cached value.
     */
    var encodedBitmap: String? = null

    val compositionKey = compositionData.nodeName
    val width = compositionData.width
    val height = compositionData.height
    val origin = compositionData.offset
    /**
     * Both sides are cut to 40% and truncated, e.g. 250 by 101 gives 100 by 40.
     */
    val scaledWidth: Int = (width * 0.4f).toInt()
    val scaledHeight: Int = (height * 0.4f).toInt()
    val pictures = ArrayList<PictureData>()

    init {
        // A side that truncates to zero skips all recording, so getBase64 has no pictures to
        // draw.
        if (scaledWidth > 0 && scaledHeight > 0) {
            // Running alpha that starts from the content alpha and is multiplied by each
            // non-drawing node's layer alpha, so it applies only to drawing nodes that come later
            // in the list.
            var opac = compositionData.contentAlpha
            for (node in compositionData.nodes) {
                if (node.drawModifierNode != null) {
                    val bounds = node.modifierData.layoutInfo.coordinates.boundsInParent()
                    // Picture size is the node's parent-space bounds scaled by 0.4 and truncated,
                    // e.g. 300 by 120 records at 120 by 48.
                    val boundsWidth = ((bounds.right - bounds.left) * 0.4f).toInt()
                    val boundsHeight = ((bounds.bottom - bounds.top) * 0.4f).toInt()
                    val pictureData = pictures
                    val picture = Picture()
                    // For masked compositions the recording goes through RecordingCanvas instead
                    // of the raw picture canvas.
                    val nativeCanvas = if (compositionData.isNodeMasked) {
                        RecordingCanvas(picture.beginRecording(boundsWidth, boundsHeight))
                    } else {
                        picture.beginRecording(boundsWidth, boundsHeight)
                    }
                    val canvas = androidx.compose.ui.graphics.Canvas(nativeCanvas)
                    val density = compositionData.density
                    val direction = compositionData.layoutDirection
                    val size = bounds.size
                    val ctx = DrawContext(density, direction, canvas, size)
                    val drawScope = AlphaDrawScope(ctx)
                    val baseAlpha = drawScope.alpha
                    // The scope's own alpha is multiplied by the accumulated alpha, e.g. 1.0 times
                    // 0.5 gives 0.5.
                    drawScope.alpha = baseAlpha * opac

                    // The node draws in its full-size coordinates, so scaling by 0.4 makes the
                    // drawing fit the 40% picture.
                    canvas.scale(0.4f, 0.4f)

                    try {
                        with(node.drawModifierNode!!) { drawScope.draw() }
                    } catch (e: Exception) {
                        logger.logErrorLazy(ComposeDrawErrorMessage(e))
                    }


                    picture.endRecording()
                    val offset = bounds.topLeft
                    pictureData.add(PictureData((picture), offset))
                } else {
                    val layerNode = node.modifierData.offset
                    if (layerNode != null) {
                        opac *= layerNode.alpha
                    }
                }
            }
        }
    }

    /**
     * Returns null when nothing was recorded and nothing is cached. The pictures are cleared in
     * every case, so only the first call can render.
     */
    override fun getBase64(viewCache: PixelCopyRecorder, logger: RecorderLogger): String? {
        var bmp: Bitmap? = null
        try {
            if (encodedBitmap == null && pictures.isNotEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (pictures.isNotEmpty()) {
                        // The first picture that needs hardware acceleration causes all pictures
                        // to be drawn on the GPU path, after which the method returns; the inner
                        // loop's pic shadows this one.
                        for (pic in pictures) {
                            if (pic.picture.requiresHardwareAcceleration()) {
                                logger.logDebugLazy(HardwareAccelerationLog(this))

                                val CompositionCanvas = RenderNode(compositionKey)
                                CompositionCanvas.setPosition(0, 0, scaledWidth, scaledHeight)
                                val recordingCanvas = CompositionCanvas.beginRecording()
                                for (pic in pictures) {
                                    // Saving and restoring around each picture keeps one picture's
                                    // translation from adding to the next one's.
                                    val saveCount = recordingCanvas.save()
                                    try {
                                        // Example: an offset of (50, 80) with an origin of (10,
                                        // 20) gives a delta of (40, 60), which scales to (16, 24).
                                        val delta = pic.offset - origin
                                        val scaledDelta = delta * 0.4f
                                        recordingCanvas.translate(scaledDelta.x, scaledDelta.y)
                                        recordingCanvas.drawPicture(pic.picture)
                                    } finally {
                                        recordingCanvas.restoreToCount(saveCount)
                                    }
                                }
                                CompositionCanvas.endRecording()

                                var reader: ImageReader? = null
                                var renderer: HardwareRenderer? = null
                                var image: Image? = null
                                var buffer: HardwareBuffer? = null
                                try {
                                    // A single-image reader is enough because exactly one frame is
                                    // rendered.
                                    reader = ImageReader.newInstance(
                                        scaledWidth,
                                        scaledHeight,
                                        PixelFormat.RGBA_8888,
                                        1, // maxImages
                                        HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE or HardwareBuffer.USAGE_GPU_COLOR_OUTPUT
                                    )
                                    renderer = HardwareRenderer()
                                    renderer.setSurface(reader.surface)
                                    renderer.setContentRoot(CompositionCanvas)
                                    // Waiting for present makes sure the frame has reached the
                                    // reader before acquireNextImage is called.
                                    val request = renderer
                                        .createRenderRequest()
                                        .setWaitForPresent(true)
                                    request.syncAndDraw()

                                    // Get the first available image
                                    val nextImage = reader.acquireNextImage()
                                    // A missing image throws, and the outer catch logs the error
                                    // and returns the still-null cache.
                                    image = if (nextImage == null) {
                                        throw RuntimeException("No Image")
                                    } else {
                                        nextImage
                                    }

                                    // Access underlying GPU buffer
                                    buffer = image.hardwareBuffer?: throw RuntimeException("No HardwareBuffer")

                                    // Wrap the buffer in a hardware Bitmap
                                    val b = Bitmap.wrapHardwareBuffer(buffer, null) ?: throw RuntimeException("Create Bitmap Failed")
                                    encodedBitmap = BitmapEncoder.encodeBitmapToBase64(b)
                                } finally {
                                    // GPU resources are released even when a step fails, and the
                                    // node's display list is discarded after use.
                                    buffer?.close()
                                    image?.close()
                                    renderer?.destroy()
                                    reader?.close()
                                    CompositionCanvas.discardDisplayList()
                                }
                                return encodedBitmap
                            }
                        }
                    }
                }
                logger.logDebugLazy(SoftwareRenderingLog(this))
                // The software path draws into a bitmap obtained from viewCache at the scaled
                // size.
                bmp = viewCache.obtainBitmap(scaledWidth, scaledHeight)
                val canvas = Canvas(bmp)
                for (pic in pictures) {
                    val saveCount = canvas.save()
                    try {
                        val delta = pic.offset - origin
                        val scaledDelta = delta * 0.4f
                        canvas.translate(scaledDelta.x, scaledDelta.y)
                        canvas.drawPicture(pic.picture)
                    } finally {
                        canvas.restoreToCount(saveCount)
                    }
                }
                encodedBitmap = BitmapEncoder.encodeBitmapToBase64(bmp)
                // The bitmap is wiped to transparent after encoding, so it is blank when it is
                // handed back to the pool below.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            }
        } catch (e: Throwable) {
            // Any Throwable, including errors raised by the hardware path, is logged, and whatever
            // was already cached is returned.
            logger.logErrorWithStack(e, Base64ErrorLog)
            return encodedBitmap
        } finally {
            pictures.clear()
        }
        if (bmp != null) {
            // Only the software path returns its bitmap to the pool.
            viewCache.bitmapPool.value.addBitmap(bmp)
        }
        return encodedBitmap
    }
}
