/*
 * Both calls hold the instance's lock; increment starts an absent bitmap at one, and decrement
 * removes the entry rather than store zero or less.
 */
package app.bitmap

import android.graphics.Bitmap
import java.util.IdentityHashMap

/**
 * Counts how many holders keep each bitmap, by identity.
 */
class ReferenceCounter {

    private val counts = IdentityHashMap<Bitmap, Int>()

    @Synchronized
    fun increment(bitmap: Bitmap) {
        counts[bitmap] = (counts[bitmap] ?: 0) + 1
    }

    @Synchronized
    fun decrement(bitmap: Bitmap) {
        val count = (counts[bitmap] ?: 0) - 1
        if (count > 0) counts[bitmap] = count else counts.remove(bitmap)
    }
}
