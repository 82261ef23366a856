package app.image

import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import android.util.Log
import android.util.LruCache
import app.bitmap.ReferenceCounter
import app.util.Logger

/**
 * Holds at most maxSize bytes of bitmaps strongly, least recently used first out. What it drops,
 * or cannot hold at all, goes to the weak cache.
 */
class RealMemoryCache(
    private val weakMemoryCache: WeakMemoryCache,
    private val referenceCounter: ReferenceCounter,
    maxSize: Int,
    private val logger: Logger?
) : MemoryCache {

    private class Entry(val bitmap: Bitmap, val isSampled: Boolean, val byteCount: Int)

    private val cache = object : LruCache<MemoryCacheKey, Entry>(maxSize) {
        override fun sizeOf(key: MemoryCacheKey, value: Entry): Int = value.byteCount

        override fun entryRemoved(evicted: Boolean, key: MemoryCacheKey, oldValue: Entry, newValue: Entry?) {
            referenceCounter.decrement(oldValue.bitmap)
            weakMemoryCache.put(key, oldValue.bitmap, oldValue.isSampled, oldValue.byteCount)
        }
    }

    override fun get(key: MemoryCacheKey): BitmapCache.CacheEntry? =
        cache.get(key)?.let { BitmapCache.CacheEntry(it.bitmap, it.isSampled) } ?: weakMemoryCache.get(key)

    override fun put(key: MemoryCacheKey, bitmap: Bitmap, isSampled: Boolean) {
        val byteCount = bitmap.allocationByteCount
        if (byteCount > cache.maxSize()) {
            // Too large to hold: an older entry under this key goes too.
            cache.remove(key)
            weakMemoryCache.put(key, bitmap, isSampled, byteCount)
            return
        }
        referenceCounter.increment(bitmap)
        cache.put(key, Entry(bitmap, isSampled, byteCount))
    }

    /**
     * Empties the cache from TRIM_MEMORY_BACKGROUND up, halves it while the app runs low.
     */
    override fun trim(level: Int) {
        logger?.log("RealMemoryCache", Log.VERBOSE, "trim, level=$level")
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            cache.evictAll()
        } else if (level in ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW until ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            cache.trimToSize(cache.size() / 2)
        }
        weakMemoryCache.trim(level)
    }
}
