/*
 * Against FeedServer, fetchArticles returns the news category's articles in feed order, each built
 * from its app URL, first media image and title, and fetchSingleArticle returns the first. With
 * the server down they return an empty list and null.
 */
package com.news.widget.presentation.presenter

import FeedServer
import model.NewsItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test

class NewsListWidgetPresenterTest {
    @get:Rule
    val feed = FeedServer()

    @Test
    fun fetchesTheNewsCategoryInOrder() {
        val presenter = NewsListWidgetPresenter()
        assertEquals(listOf(NewsItem("a1", "i1", "One"), NewsItem("a2", "i2", "Two")), presenter.fetchArticles())
        assertEquals(NewsItem("a1", "i1", "One"), presenter.fetchSingleArticle())
        assertEquals("/news/home", feed.server.takeRequest().path)
    }

    @Test
    fun aServerThatIsDownGivesNoArticles() {
        feed.server.shutdown()
        assertEquals(emptyList<NewsItem>(), NewsListWidgetPresenter().fetchArticles())
        assertNull(NewsListWidgetPresenter().fetchSingleArticle())
    }
}
