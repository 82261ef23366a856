/*
 * Wraps a nullable list of categories returned for the widget.
 */
package com.news.widget.data.model

data class WidgetResponseEntity(
    val categories: List<CategoryEntity>?
)
