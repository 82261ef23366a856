/*
 * An article's app URL, image and title, which ArticleMapper copies into a NewsItem.
 */
package article

data class WidgetArticle(
    val appUrl: String,
    val image: String,
    val title: String
)
