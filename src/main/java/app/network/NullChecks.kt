/*
 * Returns a value unchanged when non-null, and throws a PreviousMapperError wrapping a
 * NullPointerException when it is null.
 */
package app.network

import com.news.widget.data.net.PreviousMapperError

object NullChecks {

    @Throws(PreviousMapperError::class)
    fun <T> nonNull(obj: T?): T {
        if (obj == null) {
            throw PreviousMapperError(NullPointerException())
        }
        return obj
    }
}
