/*
 * Runs both widget providers against FeedServer's feed and reads back what the widget manager
 * holds. The item widget shows the first news article, and tapping its image starts MainActivity
 * with that article's app URL as ARTICLE_ID_ACTION. With the server down it shows the no-news
 * string instead. Under night qualifiers the list widget's empty text is white, and the list binds
 * NewsListWidgetService, which gives one row per article.
 */
package com.news.widget.presentation

import FeedServer
import adapterIntent
import fillInIntent
import lastViews
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.news.MainActivity
import nl.at5.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class NewsWidgetsTest {
    @get:Rule
    val feed = FeedServer()

    private val app = RuntimeEnvironment.getApplication()
    private val manager = shadowOf(AppWidgetManager.getInstance(app))

    @After
    fun tearDown() = Glide.tearDown()

    /**
     * The intent carries no widget ids, yet the tests expect the widget created before it to be
     * updated.
     */
    private fun update(widget: android.appwidget.AppWidgetProvider) =
        widget.onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE))

    @Test
    fun itemWidgetShowsTheFirstArticleAndOpensIt() {
        val id = manager.createWidget(NewsItemWidget::class.java, R.layout.widget_news_item)
        update(NewsItemWidget())
        val view = manager.getViewFor(id)
        // "One" is the first article of the news category; the video category ahead of it is not
        // shown.
        assertEquals("One", view.findViewById<TextView>(R.id.widget_news_item_text).text)

        view.findViewById<View>(R.id.widget_news_item_image).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals("a1", started.getStringExtra("ARTICLE_ID_ACTION"))
    }

    @Test
    fun itemWidgetWithoutFeedShowsNoNews() {
        // The server is shut down before the update, so the fetch fails and the fallback text
        // shows.
        feed.server.shutdown()
        val id = manager.createWidget(NewsItemWidget::class.java, R.layout.widget_news_item)
        update(NewsItemWidget())
        assertEquals(app.getString(R.string.widget_no_news_item),
            manager.getViewFor(id).findViewById<TextView>(R.id.widget_news_item_text).text)
    }

    @Test
    @Config(qualifiers = "night")
    fun listWidgetsEmptyTextTurnsWhiteAtNight() {
        val id = manager.createWidget(NewsListWidget::class.java, R.layout.widget_news_list)
        update(NewsListWidget())
        assertEquals(Color.WHITE, manager.getViewFor(id).findViewById<TextView>(R.id.widget_empty_news).currentTextColor)
    }

    @Test
    fun listWidgetBindsItsListToTheServiceWhoseRowsCarryArticleIds() {
        val id = manager.createWidget(NewsListWidget::class.java, R.layout.widget_news_list)
        update(NewsListWidget())
        val adapterIntent = manager.lastViews(id).adapterIntent()
        assertEquals(NewsListWidgetService::class.java.name, adapterIntent.component?.className)

        val factory = Robolectric.setupService(NewsListWidgetService::class.java).onGetViewFactory(adapterIntent)
        factory.onDataSetChanged()
        // The feed's news category holds two articles, a1 and a2.
        assertEquals(2, factory.count)
        // Position 1 is the second article: title Two, id a2.
        val row = factory.getViewAt(1)
        assertEquals("Two", (row.apply(app, FrameLayout(app)) as TextView).text)
        assertEquals("a2", row.fillInIntent().getStringExtra("ARTICLE_ID_ACTION"))
    }
}
