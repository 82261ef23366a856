/*
 * Stores nothing: every put and trim is ignored, and every get returns null.
 */
package app.image

import android.graphics.Bitmap

object EmptyMemoryCache : MemoryCache {

    override fun trim(level: Int) {}

    override fun get(key: MemoryCacheKey): BitmapCache.CacheEntry? = null

    override fun put(key: MemoryCacheKey, bitmap: Bitmap, isSampled: Boolean) {}
}
