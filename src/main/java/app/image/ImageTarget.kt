/*
 * Sealed base for image targets whose hooks all default to doing nothing, so subclasses override
 * only the loading and callback steps they need.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.cache.CacheKey
import app.request.DrawableRequest
import app.request.ImageRequest

sealed class ImageTarget {

    open fun onStart() {}

    open suspend fun load(request: ImageRequest?) {

    }

    open fun getCacheKey(): CacheKey? = null

    open fun onBitmapLoaded(drawable: Drawable?, bitmap: Bitmap?) {

    }

    open suspend fun loadDrawable(request: DrawableRequest?) {

    }
}
