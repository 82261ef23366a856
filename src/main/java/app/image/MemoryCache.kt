package app.image

import android.graphics.Bitmap
import app.bitmap.ReferenceCounter
import app.util.Logger

interface MemoryCache {

    fun trim(level: Int)

    fun get(key: MemoryCacheKey): BitmapCache.CacheEntry?

    fun put(key: MemoryCacheKey, bitmap: Bitmap, isSampled: Boolean)

    companion object {

        // A sized cache when maxSize is positive, otherwise one that forwards to the weak cache or keeps nothing.
        fun create(
            weakMemoryCache: WeakMemoryCache,
            referenceCounter: ReferenceCounter,
            maxSize: Int,
            logger: Logger?
        ): MemoryCache {
            return when {
                // maxSize is checked first, so a positive size always gets the sized cache,
                // whatever the weak cache is.
                maxSize > 0 -> RealMemoryCache(weakMemoryCache, referenceCounter, maxSize, logger)
                // With no size budget, only a RealWeakMemoryCache is forwarded to; any other weak
                // cache yields EmptyMemoryCache.
                weakMemoryCache is RealWeakMemoryCache -> ForwardingMemoryCache(weakMemoryCache)
                else -> EmptyMemoryCache
            }
        }
    }
}
