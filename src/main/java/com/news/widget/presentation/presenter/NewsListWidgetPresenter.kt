/*
 * Fetches articles from ArticleService and maps them to NewsItem, blocking the caller until the
 * fetch finishes. Each call builds its own service and mapper, so calls share no state.
 */
package com.news.widget.presentation.presenter

import kotlinx.coroutines.runBlocking
import mapper.ArticleMapper
import model.NewsItem
import app.network.TResult
import service.ArticleService

class NewsListWidgetPresenter {
    fun fetchArticles(): List<NewsItem> {
        val svc = ArticleService()
        val mapper = ArticleMapper()
        return runBlocking {
            val result = svc.fetch()
            if (result is TResult.Success) {
                result.data.map { mapper.map(it) }
            } else {
                // Any non-Success result gives an empty list, so callers cannot tell a failure
                // from no articles.
                emptyList()
            }
        }
    }

    fun fetchSingleArticle(): NewsItem? {
        val svc = ArticleService()
        val mapper = ArticleMapper()
        return runBlocking {
            val result = svc.fetch()
            if (result is TResult.Success) {
                // Maps the whole list before taking the first item; empty data also gives null.
                result.data.map { mapper.map(it) }.firstOrNull()
            } else {
                null
            }
        }
    }
}
