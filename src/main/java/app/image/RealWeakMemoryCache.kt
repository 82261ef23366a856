package app.image

import android.graphics.Bitmap
import java.lang.ref.WeakReference

/**
 * Holds bitmaps only weakly, so the garbage collector may take any of them.
 */
class RealWeakMemoryCache : WeakMemoryCache {

    private class Entry(bitmap: Bitmap, val isSampled: Boolean) {
        val bitmap = WeakReference(bitmap)
    }

    private val entries = HashMap<MemoryCacheKey, Entry>()

    @Synchronized
    override fun get(key: MemoryCacheKey): BitmapCache.CacheEntry? {
        val entry = entries[key] ?: return null
        val bitmap = entry.bitmap.get()
        if (bitmap == null) {
            entries.remove(key)
            return null
        }
        return BitmapCache.CacheEntry(bitmap, entry.isSampled)
    }

    @Synchronized
    override fun put(key: MemoryCacheKey, bitmap: Bitmap, isSampled: Boolean, byteCount: Int) {
        entries[key] = Entry(bitmap, isSampled)
    }

    @Synchronized
    override fun contains(bitmap: Bitmap): Boolean = entries.values.any { it.bitmap.get() === bitmap }

    /**
     * Drops the entries whose bitmaps are gone, whatever the level.
     */
    @Synchronized
    override fun trim(level: Int) {
        entries.values.removeAll { it.bitmap.get() == null }
    }
}
