/*
 * Home-screen widget provider that shows one news article, its image and title, in every instance
 * of this provider. Any broadcast reaching onReceive looks up all instance ids and runs onUpdate,
 * which fetches a single article once and gives every instance the same views. With an article,
 * tapping the image opens MainActivity on that article, and Glide fills in the image through
 * WidgetImageTarget. Without one, a placeholder is shown, and tapping it broadcasts back to this
 * provider, which starts the whole cycle again.
 */
package com.news.widget.presentation

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.RemoteViews
import model.NewsItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.AppWidgetTarget
import com.bumptech.glide.request.transition.Transition
import com.news.MainActivity
import images.ImageUrls
import com.news.widget.presentation.presenter.NewsListWidgetPresenter
import nl.at5.app.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class NewsItemWidget: AppWidgetProvider() {

    companion object {

        private const val requestCode = 101

        /**
         * Glide target that sets the arrived bitmap on the widget_news_item_image view of the
         * given RemoteViews and pushes those views to every listed widget id. The override only
         * passes through to AppWidgetTarget.
         */
        class WidgetImageTarget(private val remoteViews: RemoteViews,
                                context: Context,
                                width: Int,
                                height: Int,
                                appWidgetIds: IntArray): AppWidgetTarget(context, width, height, R.id.widget_news_item_image, remoteViews, *appWidgetIds) {

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                super.onResourceReady(resource, transition)
            }

        }
    }

    /**
     * Intent extras do not count toward PendingIntent identity. With request code 0 and
     * FLAG_UPDATE_CURRENT, every call therefore yields the same PendingIntent, with its article id
     * replaced by the newest one.
     */
    private fun createArticleIntent(context: Context, article: NewsItem): PendingIntent {
        val i = Intent(context, MainActivity::class.java)
        val bundle = Bundle()
        bundle.putString("ARTICLE_ID_ACTION", article.id)
        // Needed because the activity is started from outside any activity, from the home screen.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.putExtras(bundle)
        return PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun buildViews(context: Context,
                           pendingIntent: PendingIntent,
                           article: NewsItem,
                           appWidgetIds: IntArray): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_news_item)
        val centerCrop = CenterCrop()
        // The target gets every id, not only the one being built, so a finished load updates the
        // image in all instances.
        val imageTarget = WidgetImageTarget(remoteViews, context.applicationContext, context.resources.getDimensionPixelSize(R.dimen.widget_news_item_width), context.resources.getDimensionPixelSize(R.dimen.widget_news_item_height), appWidgetIds)
        // The URL is sized by the widget width. The bitmap is cropped to exactly width by height,
        // then its corners are rounded with the widget_corner_radius dimension and zero margin.
        Glide.with(context).asBitmap()
                .placeholder(R.drawable.logo)
                .load(ImageUrls.buildUrl(article.imageUrl, context.resources.getDimensionPixelSize(R.dimen.widget_news_item_width)))
                .override(context.resources.getDimensionPixelSize(R.dimen.widget_news_item_width),
                        context.resources.getDimensionPixelSize(R.dimen.widget_news_item_height))
                .apply(RequestOptions()
                        .transform(centerCrop,
                                RoundedCornersTransformation(
                                        context.resources.getDimensionPixelSize(R.dimen.widget_corner_radius), 0)
                        )
                )
                .into(imageTarget)
        remoteViews.setTextViewText(R.id.widget_news_item_text, article.title)
        remoteViews.setImageViewResource(R.id.widget_news_item_logo, R.drawable.logo)
        remoteViews.setOnClickPendingIntent(R.id.widget_news_item_image, pendingIntent)
        return remoteViews
    }

    /**
     * Fallback when no article is available: it shows a no-news text, and a tap on the image sends
     * the refresh_action broadcast, with request code 3, to this provider.
     */
    private fun buildEmptyViews(context: Context): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_news_item)
        remoteViews.setImageViewResource(R.id.widget_news_item_image, R.drawable.widget_news_list_background)
        remoteViews.setImageViewResource(R.id.widget_news_item_logo, R.drawable.logo)
        remoteViews.setTextViewText(R.id.widget_news_item_text, context.resources.getString(R.string.widget_no_news_item))
        val intent = Intent(context, NewsItemWidget::class.java)
        intent.action = "refresh_action_news_item_widget"
        val refreshIntent: PendingIntent = PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        remoteViews.setOnClickPendingIntent(R.id.widget_news_item_image, refreshIntent)
        return remoteViews
    }

    /**
     * The action is never checked, so the refresh tap, system updates and any other broadcast all
     * rebuild every instance before the base class handles the intent.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val myId = ComponentName(context.packageName, NewsItemWidget::class.java.name)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(myId)
        onUpdate(context, appWidgetManager, appWidgetIds)
        super.onReceive(context, intent)
    }

    /**
     * One fetch serves every id. A null article gives each instance the empty views instead.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val fetcher = NewsListWidgetPresenter()
        val article = fetcher.fetchSingleArticle()
        appWidgetIds.forEach {
            val updateViews = if (article != null) {
                buildViews(context, createArticleIntent(context, article), article, appWidgetIds)
            } else {
                buildEmptyViews(context)
            }
            appWidgetManager.updateAppWidget(it, updateViews)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
