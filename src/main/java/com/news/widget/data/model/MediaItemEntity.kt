/*
 * Holds one media entry's image, URL and type, each possibly null.
 */
package com.news.widget.data.model

data class MediaItemEntity(
        val image: String?,
        val url: String?,
        val type: Int?
)
