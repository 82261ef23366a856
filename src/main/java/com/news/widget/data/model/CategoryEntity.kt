package com.news.widget.data.model

/**
 * One category of the home feed; only the one typed "news" is read.
 */
data class CategoryEntity(
    val type: String?,
    val news: List<NewsEntity?>?
)
