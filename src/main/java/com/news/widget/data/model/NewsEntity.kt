/*
 * One parsed feed item, in which any field may be null.
 */
package com.news.widget.data.model

data class NewsEntity(
    val appUrl: String?,
    val title: String?,
    val media: List<MediaItemEntity>?
)
