package model

/**
 * The id is the article's app URL, handed to MainActivity as ARTICLE_ID_ACTION.
 */
data class NewsItem(
    val id: String,
    val imageUrl: String,
    val title: String
)
