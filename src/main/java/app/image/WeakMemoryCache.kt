/*
 * Contract for a bitmap cache keyed by MemoryCacheKey that can also check whether it holds a given
 * bitmap instance.
 */
package app.image

import android.graphics.Bitmap

interface WeakMemoryCache {

    fun get(key: MemoryCacheKey): BitmapCache.CacheEntry?

    fun put(
        key: MemoryCacheKey, bitmap: Bitmap,
        isSampled: Boolean,
        byteCount: Int
    )

    fun contains(bitmap: Bitmap): Boolean

    fun trim(level: Int)

}
