/*
 * Hands each list widget's adapter request to a NewsListFactory built from the application context
 * and that request's intent.
 */
package com.news.widget.presentation

import android.content.Intent
import android.widget.RemoteViewsService
import factory.NewsListFactory

class NewsListWidgetService: RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return NewsListFactory(this.applicationContext, intent)
    }
}
