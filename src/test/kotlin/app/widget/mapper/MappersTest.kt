/*
 * Checks two mapping rules. A Retrofit error reply becomes a failure holding NetworkException with
 * the HTTP code, and this is compared by value because NetworkException is a data class. A single
 * news item with a null title makes the whole article list a failure.
 */
package app.widget.mapper

import app.network.TResult
import com.news.widget.data.exception.NetworkException
import com.news.widget.data.model.CategoryEntity
import com.news.widget.data.model.MediaItemEntity
import com.news.widget.data.model.NewsEntity
import com.news.widget.data.model.WidgetResponseEntity
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

class MappersTest {

    @Test
    fun aReplyOutside2xxFailsWithItsCode() {
        assertEquals(TResult.failure(NetworkException(503)),
            ResponseResultMapper().toResult(Response.error<WidgetResponseEntity>(503, "".toResponseBody())))
    }

    @Test
    fun aNewsItemWithoutTitleFailsTheWholeList() {
        val media = listOf(MediaItemEntity("i", null, null))
        val news = listOf(NewsEntity("a1", "One", media), NewsEntity("a2", null, media))
        val result = WidgetArticleMapper().toArticles(WidgetResponseEntity(listOf(CategoryEntity("news", news))))
        assertTrue(result is TResult.Failure)
    }
}
