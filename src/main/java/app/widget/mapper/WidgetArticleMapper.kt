/*
 * Maps a widget response to articles taken from the first category of type "news", each built from
 * the item's app URL, first media image and title. A PreviousMapperError thrown during mapping
 * becomes a failure result holding its wrapped exception.
 */
package app.widget.mapper

import article.WidgetArticle
import com.news.widget.data.model.WidgetResponseEntity
import com.news.widget.data.net.PreviousMapperError
import app.network.NullChecks
import app.network.TResult

class WidgetArticleMapper {

  fun toArticles(widgetResponseEntity: WidgetResponseEntity): TResult<List<WidgetArticle>> {
    try {
      val newsCategory = widgetResponseEntity.categories?.firstOrNull { category ->
        NullChecks.nonNull(category.type) == "news"
      }
      // With no news category, or no categories at all, nonNull receives null here.
      return TResult.success(NullChecks.nonNull(newsCategory?.news).map { news ->
        WidgetArticle(
            NullChecks.nonNull(news?.appUrl),
            NullChecks.nonNull(news?.media?.firstOrNull()?.image),
            NullChecks.nonNull(news?.title)
        )
      })
    } catch (exception: PreviousMapperError) {
      return TResult.failure(exception.exception)
    }
  }

  private companion object
}
