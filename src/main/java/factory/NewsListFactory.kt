/*
 * Fills a collection widget's rows. onDataSetChanged replaces the article list with a new fetch
 * from NewsListWidgetPresenter, and getCount and getViewAt read only that list. Each row is a
 * single text view showing the article's title.
 */
package factory

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.news.widget.presentation.presenter.NewsListWidgetPresenter
import model.NewsItem
import nl.at5.app.R

/**
 * One row per article; a row's fill-in intent adds its article id to the list's tap template.
 */
class NewsListFactory(private val context: Context, intent: Intent) : RemoteViewsService.RemoteViewsFactory {

    private var articles: List<NewsItem> = emptyList()

    override fun onCreate() {}

    override fun onDataSetChanged() {
        articles = NewsListWidgetPresenter().fetchArticles()
    }

    override fun onDestroy() {}

    override fun getCount(): Int = articles.size

    override fun getViewAt(position: Int): RemoteViews {
        // A position at or past getCount throws, since the list changes only in onDataSetChanged.
        val article = articles[position]
        val row = RemoteViews(context.packageName, R.layout.widget_news_list_item)
        row.setTextViewText(R.id.widget_news_list_item_text, article.title)
        row.setOnClickFillInIntent(R.id.widget_news_list_item_text, Intent().putExtra("ARTICLE_ID_ACTION", article.id))
        return row
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    /**
     * Ids are only positions, so they do not follow an article when the list changes; hasStableIds
     * returns false to match.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = false
}
