/*
 * Checks which cache MemoryCache.create returns. A positive size gives an LRU cache that passes
 * what it drops to the weak cache. Size 0 with a RealWeakMemoryCache gives a forwarder, and size 0
 * with any other weak cache gives EmptyMemoryCache.
 */
package app.image

import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import app.bitmap.ReferenceCounter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemoryCacheTest {
    private val weak = RealWeakMemoryCache()
    private val key = MemoryCacheKey("a")

    // width * height * 4 bytes
    private fun bitmap(width: Int) = Bitmap.createBitmap(width, 1, Bitmap.Config.ARGB_8888)

    @Test
    fun aSizedCacheHandsWhatItDropsOrCannotHoldToTheWeakCache() {
        val cache = MemoryCache.create(weak, ReferenceCounter(), 100, null)
        val small = bitmap(10)
        cache.put(key, small, true)
        assertEquals(BitmapCache.CacheEntry(small, true), cache.get(key))
        // The bitmap is held strongly, so nothing has reached the weak cache yet.
        assertNull(weak.get(key))

        cache.put(MemoryCacheKey("b"), bitmap(10), false) // 80 bytes in all
        cache.put(MemoryCacheKey("c"), bitmap(10), false) // 120: the least recent, "a", goes
        assertTrue(weak.contains(small))

        // 30 × 4 = 120 bytes exceeds the 100-byte maximum, so the bitmap goes straight to the weak
        // cache.
        val large = bitmap(30)
        cache.put(MemoryCacheKey("d"), large, false)
        assertSame(large, weak.get(MemoryCacheKey("d"))?.bitmap)

        // TRIM_MEMORY_COMPLETE evicts everything, and each evicted entry, such as "c", lands in
        // the weak cache.
        cache.trim(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
        assertTrue(weak.get(MemoryCacheKey("c")) != null)
    }

    @Test
    fun withoutSizeOnlyARealWeakCacheIsForwardedTo() {
        val forwarding = MemoryCache.create(weak, ReferenceCounter(), 0, null)
        val bitmap = bitmap(10)
        forwarding.put(key, bitmap, false)
        assertTrue(weak.contains(bitmap))
        assertSame(bitmap, forwarding.get(key)?.bitmap)

        // Delegates every call to weak but is not a RealWeakMemoryCache, so create returns
        // EmptyMemoryCache.
        val other = object : WeakMemoryCache by weak {}
        val empty = MemoryCache.create(other, ReferenceCounter(), 0, null)
        empty.put(MemoryCacheKey("b"), bitmap, false)
        assertSame(EmptyMemoryCache, empty)
        assertNull(empty.get(key))
    }
}
