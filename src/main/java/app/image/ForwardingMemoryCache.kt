package app.image

import android.graphics.Bitmap

/**
 * Keeps no bitmap itself: every call goes to the weak cache.
 */
class ForwardingMemoryCache(private val weakMemoryCache: WeakMemoryCache) : MemoryCache {

    override fun trim(level: Int) = weakMemoryCache.trim(level)

    override fun get(key: MemoryCacheKey): BitmapCache.CacheEntry? = weakMemoryCache.get(key)

    override fun put(key: MemoryCacheKey, bitmap: Bitmap, isSampled: Boolean) =
        weakMemoryCache.put(key, bitmap, isSampled, bitmap.allocationByteCount)
}
