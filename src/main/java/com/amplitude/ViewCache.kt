/*
 * Caches per-view snapshots and the resources used to render them. resolveNode reuses the cached
 * ViewSnapshot for an id unless it has gone stale for its type. When it builds a new snapshot, the
 * masking choice comes from the view's tag and the privacy config. obtainBitmap reuses pooled
 * bitmaps by size, and nodeIds, emptied as views detach, lets the shared id counter restart.
 */
package com.amplitude

import android.graphics.Bitmap
import android.os.HandlerThread
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.collection.LruCache
import java.util.concurrent.atomic.AtomicInteger
import com.amplitude.android.sessionreplay.config.MaskLevel
import com.amplitude.android.sessionreplay.config.PrivacyConfig

public class ViewCache(
    public var privacyConfig: PrivacyConfig,
    val logger: SessionReplayLogger
) {
    /**
     * At most 1000 snapshots; beyond that the least recently used is evicted.
     */
    public val cache: LruCache<Int, ViewSnapshot> = LruCache(1000)
    public val bitmapPool: Lazy<BitmapPool> = lazy(BitmapPoolFactory)
    public val dirtyTracker: ViewTracker = ViewTracker()

    public val renderThread: HandlerThread = HandlerThread("PixelCopyThread").apply { start() }
    public val nodeIds: Lazy<LinkedHashMap<Int, Int>> = lazy(LinkedHashMapFactory)

    /**
     * Takes a same-size bitmap from the pool under its lock, removing it so no other caller gets
     * it, or creates a new ARGB_8888 bitmap when the bucket is empty.
     */
    public fun obtainBitmap(width: Int, height: Int): Bitmap {
        val pool = bitmapPool.value
        synchronized(pool) {
            val sizeKey = BitmapPool.sizeKey(width, height)
            val sizeBucket = pool.bitmapsBySize.getOrPut(sizeKey) { linkedSetOf() }

            val bitmap = sizeBucket.firstOrNull()?.also {
                sizeBucket.remove(it)
            }
            return bitmap ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
    }

    public fun resolveNode(view: View, id: Int, maskingTag: String?): ViewSnapshot {
        val existing = cache.get(id)
        val isDirty = dirtyTracker.trackView(view)
        if (existing != null) {
            // Cached snapshots are rebuilt only when stale: scrollables and text fields after 1000
            // ms, containers after their own delay once drawn dirty again, and leaves once drawn
            // dirty again; any other type is always reused.
            val shouldUpdate = when (existing.viewType) {
                // A snapshot created at 5000 ms is reused through 6000 ms and rebuilt by a call at
                // 6001 ms.
                ViewType.Scrollable -> System.currentTimeMillis() - existing.createdAt > 1000
                ViewType.Leaf -> isDirty
                ViewType.TextField -> System.currentTimeMillis() - existing.createdAt > 1000
                ViewType.Container -> isDirty && System.currentTimeMillis() - existing.createdAt > existing.delayMillis
                else -> false
            }

            if (!shouldUpdate) {
                return existing
            }
        }

        // An "amp-mask" tag always masks and "amp-unmask" never does; otherwise CONSERVATIVE masks
        // every TextView, MEDIUM edit fields and sensitive inputs, LIGHT sensitive inputs only,
        // and a null level nothing.
        var hasMask: Boolean = maskingTag == "amp-mask"
        if (!hasMask && maskingTag != "amp-unmask") {
            hasMask = when (privacyConfig.maskLevel) {
                MaskLevel.CONSERVATIVE -> InputTypeChecker.isSensitiveEditText(view) || view is EditText || view is TextView
                MaskLevel.MEDIUM -> InputTypeChecker.isSensitiveEditText(view) || view is EditText
                MaskLevel.LIGHT -> InputTypeChecker.isSensitiveEditText(view)
                null -> false
            }
        }

        val newNode = ViewSnapshot(view, logger, hasMask, this)
        cache.put(id, newNode)
        return newNode
    }

    /**
     * Only snapshots built afterwards use the new config; cached ones keep their masking until
     * rebuilt.
     */
    public fun updatePrivacyConfig(privacyConfig: PrivacyConfig) {
        this.privacyConfig = privacyConfig
    }

    /**
     * Once no view holds an id, the shared id counter starts again at 10.
     */
    public fun maybeResetIdGenerator() {
        if (nodeIds.value.isEmpty()) {
            (NodeIdGenerator.counter.value as AtomicInteger).set(10)
        }
    }

    /**
     * The id counter is not reset here; maybeResetIdGenerator or a view detach does that once
     * nodeIds is empty.
     */
    public fun clear() {
        cache.evictAll()
        nodeIds.value.clear()
    }

    public fun stop() {
        renderThread.quitSafely()
    }

}
