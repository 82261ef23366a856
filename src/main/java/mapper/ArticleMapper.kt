/*
 * Turns a WidgetArticle into a NewsItem whose id is the article's app URL.
 */
package mapper

import article.WidgetArticle
import model.NewsItem

class ArticleMapper {
    fun map(article: WidgetArticle): NewsItem = NewsItem(article.appUrl, article.image, article.title)
}
