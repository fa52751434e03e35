/*
 * Captures a scaled-down image of one Android view and later encodes it to Base64. The constructor
 * picks a scale and view type. It then either records the view, or only a container's background,
 * into a Picture. For TextureView and SurfaceView with screenshots off, it instead starts an
 * asynchronous PixelCopy into a pooled bitmap, which a companion callback attaches on success.
 * getBase64 draws the Picture onto a pooled bitmap, or takes the copied one, and encodes it. It
 * caches the string, returns the bitmap to the pool and drops the Picture, so a later call returns
 * the cached string instead of rendering again.
 */
package com.amplitude

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Picture
import android.graphics.PorterDuff
import android.os.Handler
import android.view.PixelCopy
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import kotlin.math.max
import kotlin.time.TimeSource

class ViewSnapshot(
    view: View,
    logger: SessionReplayLogger,
    useScreenshot: Boolean,
    viewCache: ViewCache,
) : BitmapRendering {
    val createdAt: Long
    val scaledWidth: Int
    val scaledHeight: Int
    /**
     * Defaults to 1000; a container with a background raises it according to how long the
     * background took to draw.
     */
    var delayMillis: Long = 1000
    var viewType: ViewType? = null
    private var picture: Picture? = null
    /**
     * Set by a successful PixelCopy callback or by getBase64, and handed back to the pool when
     * getBase64 finishes.
     */
    private var bitmap: Bitmap? = null
    /**
     * Cached encoding; once non-null, getBase64 returns it without drawing.
     */
    var base64: String? = null

    init {
        createdAt = System.currentTimeMillis()
        val width = view.width
        val height = view.height
        val isGroup = view is ViewGroup
        // Containers, images, texture and surface views are captured at a quarter of their size
        // and other views at half, e.g. a 400x200 ImageView gives 100x50.
        val scale =
            if (isGroup || view is ImageView || view is TextureView || view is SurfaceView) {
                0.25f
            } else {
                0.5f
            }
        // Truncation means a dimension below 4 pixels at quarter scale, or below 2 at half scale,
        // becomes 0 and the view is skipped.
        scaledWidth = (view.width * scale).toInt()
        scaledHeight = (view.height * scale).toInt()

        run {
        // Zero-sized views leave viewType null and capture nothing, so getBase64 returns null.
        if (scaledWidth <= 0 || scaledHeight <= 0) {
            return@run
        }

        // A container records only its background, not its children; without a background nothing
        // is recorded, but viewType is still Container.
        if (isGroup) {
            viewType = ViewType.Container
            val background = view.background
            if (background != null) {
                val startedAt = TimeSource.Monotonic.markNow()
                val pic = Picture()
                val canvas = pic.beginRecording(scaledWidth, scaledHeight)
                canvas.scale(scale, scale)
                background.draw(canvas)
                pic.endRecording()
                picture = pic
                // The delay grows with the time the background took to draw.
                val waitMillis = startedAt.elapsedNow().inWholeMilliseconds
                // A 3 ms draw gives 3000, and a draw under 1 ms gives 0, which is raised to the
                // 1000 floor. The upper bound is never below waitMillis * 1000, so only the floor
                // changes the value.
                val computedDelay = waitMillis * 1000
                delayMillis = computedDelay.coerceIn(1000L, max(waitMillis, 1000L) * 1000)
            }
            return@run
        }

        // With screenshots on, texture and surface views get a type but no content, so getBase64
        // returns null for them.
        if (view is TextureView) {
            viewType = ViewType.Scrollable
            if (!useScreenshot) {
                captureTextureView(view, viewCache, logger)
            }
            return@run
        }

        if (view is SurfaceView) {
            viewType = ViewType.Scrollable
            if (!useScreenshot) {
                captureSurfaceView(view, viewCache, logger)
            }
            return@run
        }

        if (useScreenshot) {
            viewType = ViewType.Leaf
            val pic = Picture()
            // Recording bounds are the full view size, but the scale shrinks the drawing to fit
            // the scaled bitmap that getBase64 later draws it onto.
            val canvas = pic.beginRecording(width, height)
            val recordingCanvas = RecordingCanvas(canvas)
            recordingCanvas.canvas.scale(scale, scale)
            view.draw(recordingCanvas)
            pic.endRecording()
            picture = pic
        } else {
            viewType = ViewType.Leaf
            val pic = Picture()
            val canvas = pic.beginRecording(width, height)
            canvas.scale(scale, scale)
            view.draw(canvas)
            pic.endRecording()
            picture = pic
        }
        }
    }

    private fun captureTextureView(
        view: TextureView,
        viewCache: ViewCache,
        logger: SessionReplayLogger,
    ) {
        // A TextureView without an available SurfaceTexture leaves this snapshot empty.
        if (!view.isAvailable) {
            logger.delegate?.warn("AndroidViewBitmapRendering: TextureView is not available, skipping screenshot")
            return
        }

        logger.delegate?.debug("TextureView is available, proceeding with screenshot")
        // This Surface wraps the texture and is released in onTextureCopied whatever the copy
        // result.
        val surface = Surface(view.surfaceTexture)
        val textureBitmap = viewCache.obtainBitmap(scaledWidth, scaledHeight)
        // The copy finishes asynchronously on the render thread; until the callback sets the
        // bitmap, getBase64 sees no content.
        PixelCopy.request(
            surface,
            textureBitmap,
            { result -> onTextureCopied(surface, this, textureBitmap, logger, viewCache, result) },
            Handler(viewCache.renderThread.looper),
        )
    }

    private fun captureSurfaceView(
        view: SurfaceView,
        viewCache: ViewCache,
        logger: SessionReplayLogger,
    ) {
        val surface = view.holder.surface
        if (!surface.isValid) {
            logger.delegate?.warn("AndroidViewBitmapRendering: SurfaceView holder surface is not valid, skipping screenshot")
            return
        }

        // The SurfaceView's own surface is used here, so no Surface is released after the copy.
        val surfaceBitmap = viewCache.obtainBitmap(scaledWidth, scaledHeight)
        PixelCopy.request(
            surface,
            surfaceBitmap,
            { result -> onSurfaceCopied(this, surfaceBitmap, logger, viewCache, result) },
            Handler(viewCache.renderThread.looper),
        )
    }

    override fun getBase64(viewCache: ViewCache, logger: SessionReplayLogger): String? {
        try {
            // Returns early when the snapshot is already encoded or has nothing to draw, such as
            // while a copy is pending or after it failed.
            if (base64 != null || (bitmap == null && picture == null)) {
                return base64
            }

            logger.logDebugLazy { "Rendering snapshot ${scaledWidth}x$scaledHeight" }
            // A copied bitmap already holds the pixels and has no Picture to draw; otherwise a
            // pooled bitmap is filled from the Picture.
            val renderTarget = bitmap ?: viewCache.obtainBitmap(scaledWidth, scaledHeight)
            bitmap = renderTarget
            val canvas = Canvas(renderTarget)
            picture?.draw(canvas)
            base64 = BitmapEncoder.encodeBitmapToBase64(renderTarget)
            // Clearing after encoding leaves the bitmap blank before it goes back to the pool.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            return base64
        } catch (e: Throwable) {
            // On any failure the error is logged and base64 is returned, which is null if encoding
            // did not finish.
            logger.logErrorWithStack(e, BitmapRenderingErrorMessage)
            return base64
        } finally {
            // The bitmap goes back to the pool; the snapshot keeps only the encoded result.
            bitmap?.let { viewCache.bitmapPool.value.addBitmap(it) }
            bitmap = null
            picture = null
        }
    }

    companion object {
        private fun onSurfaceCopied(
            viewSnapshot: ViewSnapshot,
            surfaceBitmap: Bitmap,
            logger: SessionReplayLogger,
            viewCache: ViewCache,
            result: Int,
        ) {
            // Result 0 is PixelCopy.SUCCESS, and the bitmap becomes the snapshot's content; any
            // other code returns the bitmap to the pool.
            if (result == 0) {
                viewSnapshot.bitmap = surfaceBitmap
                logger.delegate?.debug("AndroidViewBitmapRendering: Successfully copied surface view to bitmap")
            } else {
                viewCache.bitmapPool.value.addBitmap(surfaceBitmap)
                logger.error("AndroidViewBitmapRendering: Failed to copy surface view to bitmap: $result")
            }
        }

        private fun onTextureCopied(
            surface: Surface,
            viewSnapshot: ViewSnapshot,
            textureBitmap: Bitmap,
            logger: SessionReplayLogger,
            viewCache: ViewCache,
            result: Int,
        ) {
            // Released before the result is checked, so the Surface is freed on success and on
            // failure alike.
            surface.release()
            if (result == 0) {
                viewSnapshot.bitmap = textureBitmap
                logger.debug("AndroidViewBitmapRendering: Successfully copied texture view to bitmap $viewSnapshot")
            } else {
                viewCache.bitmapPool.value.addBitmap(textureBitmap)
                logger.error("AndroidViewBitmapRendering: Failed to copy texture view to bitmap: $result")
            }
        }
    }
}
