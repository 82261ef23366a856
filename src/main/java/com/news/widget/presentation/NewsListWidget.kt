/*
 * Widget provider for a scrolling news list whose rows come from NewsListWidgetService. For every
 * instance, onUpdate binds the list to the service with that instance's id and makes row taps open
 * MainActivity through a template PendingIntent. It also wires a refresh button that broadcasts
 * ACTION_APPWIDGET_UPDATE with a refreshAction extra back to this provider. onReceive reacts to
 * that extra by telling the list its data has changed, then rebuilds all instances for any
 * broadcast.
 */
package com.news.widget.presentation

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.news.MainActivity
import nl.at5.app.R

class NewsListWidget: AppWidgetProvider() {

    companion object {
        private const val requestCode = 200
    }

    override fun onReceive(context: Context, intent: Intent) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val myId = ComponentName(context.packageName, NewsListWidget::class.java.name)
        // Only the refresh button's broadcast carries refreshAction. Its empty value does not
        // matter, since only the extra's presence is tested.
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE && intent.hasExtra("refreshAction")) {
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(myId), R.id.widget_news_list)
        }
        val appWidgetIds = appWidgetManager.getAppWidgetIds(myId)
        onUpdate(context, appWidgetManager, appWidgetIds)
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach {
            // Intent equality ignores extras, so the id is also folded into the data URI to keep a
            // separate adapter binding per instance.
            val intent = Intent(context, NewsListWidgetService::class.java)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, it)
            // Needed to make intents distinct.
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_news_list)
            remoteViews.setRemoteAdapter(R.id.widget_news_list, intent)
            // widget_empty_news shows whenever the adapter returns no rows.
            remoteViews.setEmptyView(R.id.widget_news_list, R.id.widget_empty_news)
            val startActivityIntent = Intent(context, MainActivity::class.java)
            startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Must be mutable so each row's fill-in intent can be merged into this template when
            // the row is tapped.
            val pendingIntent = PendingIntent.getActivity(context, 0, startActivityIntent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

            remoteViews.setPendingIntentTemplate(R.id.widget_news_list, pendingIntent)
            val intentToListWidget = Intent(context, NewsListWidget::class.java)
            intentToListWidget.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            intentToListWidget.putExtra("refreshAction", "")
            // Using the widget id as the request code gives each instance its own refresh
            // PendingIntent.
            val refreshIntent = PendingIntent.getBroadcast(context, it, intentToListWidget, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            remoteViews.setImageViewResource(R.id.widget_list_container_icon, R.drawable.logo)
            // Only night mode turns the empty-list text white; otherwise the layout's colour
            // stays.
            if (isNightMode(context)) {
                remoteViews.setTextColor(R.id.widget_empty_news, ContextCompat.getColor(context, R.color.white))
            }
            remoteViews.setOnClickPendingIntent(R.id.widget_refresh, refreshIntent)
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widget_news_list)
            appWidgetManager.updateAppWidget(it, remoteViews)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    /**
     * Keeps only the night bits of uiMode. A missing configuration gives null, and null, like
     * every value except UI_MODE_NIGHT_YES, returns false.
     */
    private fun isNightMode(context: Context): Boolean {
        val nightMode: Int? =
                context.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
        return when (nightMode) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            Configuration.UI_MODE_NIGHT_UNDEFINED -> false
            else -> false
        }
    }
}
