/*
 * The result of a memory cache lookup: a bitmap and its sampled flag.
 */
package app.image

import android.graphics.Bitmap

object BitmapCache {

    data class CacheEntry(val bitmap: Bitmap, val isSampled: Boolean)
}
