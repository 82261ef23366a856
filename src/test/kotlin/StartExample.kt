/*
 * Runs the app's three host-facing flows in order and prints what each shows. Both widgets are
 * created and sent an update broadcast; the item widget is then read and tapped, and the list
 * widget's adapter service is run row by row. Next, RNPushModule schedules a push from the
 * push.json payload for the push.flavour flavour, and the posted notification's texts, images and
 * tap intent are printed. Last, MainActivity is launched with a url and then given a new intent,
 * to show getInitialNotification and the JS event.
 */
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import com.elrobex.RNPushPackage
import com.elrobex.RNPushModule
import com.elrobex.ViewIds
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.news.MainActivity
import com.news.widget.presentation.NewsItemWidget
import com.news.widget.presentation.NewsListWidget
import com.news.widget.presentation.NewsListWidgetService
import nl.at5.app.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Not a test: does the hosts' part (Android's under Robolectric, React Native's through its
 * stand-in) and prints what each job shows. Started by ./start, against stubs/news-api.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    private val app = RuntimeEnvironment.getApplication()

    // Lets Glide's threads finish and post their results to the main thread
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

    /**
     * Maps each extra key to its value, or gives null when the intent or its extras are missing.
     */
    private fun extras(intent: Intent?) = intent?.extras?.keySet()?.associateWith { intent.extras!!.get(it) }

    // The logos are 48x48 squares; a loaded picture has another size
    private fun image(view: View, id: Int) = view.findViewById<ImageView>(id).drawable?.run { "${intrinsicWidth}x$intrinsicHeight" }

    @Test
    fun run() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val itemId = widgets.createWidget(NewsItemWidget::class.java, R.layout.widget_news_item)
        val listId = widgets.createWidget(NewsListWidget::class.java, R.layout.widget_news_list)
        for (provider in listOf(NewsItemWidget::class.java, NewsListWidget::class.java)) {
            // The explicit class sends each update broadcast to one provider.
            app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, provider))
        }
        // Takes about two seconds in all (20 rounds of 100 ms); anything posted later is missed by
        // the prints below.
        settle()

        val item = widgets.getViewFor(itemId)
        println("Item widget: \"${item.findViewById<TextView>(R.id.widget_news_item_text).text}\", image ${image(item, R.id.widget_news_item_image)}")
        // The click fires the image's pending intent, which Robolectric records as the next
        // started activity.
        item.findViewById<View>(R.id.widget_news_item_image).performClick()
        val tap = shadowOf(app).nextStartedActivity
        // Falls back to the action when the intent names no component.
        println("  tap opens ${tap?.component?.className ?: tap?.action} with ${extras(tap)}")

        val adapterIntent = widgets.lastViews(listId).adapterIntent()
        println("List widget: bound to ${adapterIntent.component?.className}")
        // Gets the factory the launcher would get, using the very intent the widget bound, then
        // loads it the way the launcher does, with onDataSetChanged.
        val factory = Robolectric.setupService(NewsListWidgetService::class.java).onGetViewFactory(adapterIntent)
        factory.onDataSetChanged()
        for (i in 0 until factory.count) {
            val row = factory.getViewAt(i)
            // Inflating a row into a spare FrameLayout yields its root TextView, the title; the
            // fill-in extras are what a tap adds to the list's template.
            println("  row \"${(row.apply(app, FrameLayout(app)) as TextView).text}\", tap opens ${MainActivity::class.java.name} with ${extras(row.fillInIntent())}")
        }

        val reactContext = ReactApplicationContext(app)
        reactContext.attachJSInstance { name, data -> println("JS event $name: $data") }
        // single() throws unless the package creates exactly one native module.
        val module = RNPushPackage().createNativeModules(reactContext).single() as RNPushModule
        val promise = object : Promise {
            override fun resolve(value: Any?) = println("Promise resolved: $value")
            override fun reject(code: String, message: String) = println("Promise rejected: $code, $message")
        }
        // The push.json and push.flavour system properties replace the built-in sample payload and
        // flavour.
        val json = System.getProperty("push.json",
            """{"data": {"title": "Brand in de Jordaan", "body": "De brandweer is ter plaatse", "tag": "Live", "url": "at5://article/103", "imageUrl": "http://localhost:8000/images/first.png"}}""")
        module.schedulePush(json, System.getProperty("push.flavour", "at5"), promise)
        settle()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The notification is found by the payload string's hashCode, so the same string is
        // needed; if nothing was posted, nothing prints.
        notifications.getNotification(json.hashCode())?.run {
            fun texts(views: RemoteViews, imageId: Int, vararg ids: Int) = views.apply(app, FrameLayout(app)).let { v ->
                ids.map { v.findViewById<TextView>(it).text.toString() } + "image ${image(v, imageId)}"
            }
            println("Notification on $channelId: \"${extras.getString("android.title")}\" / \"${extras.getString("android.text")}\", small icon ${app.resources.getResourceEntryName(smallIcon.resId)}")
            println("  collapsed ${texts(contentView, ViewIds.collapsedImage, ViewIds.collapsedTitle, ViewIds.collapsedBody)}")
            println("  expanded ${texts(bigContentView, ViewIds.expandedImage, ViewIds.expandedTag, ViewIds.expandedTitle, ViewIds.expandedBody)}")
            println("  tap opens ${shadowOf(contentIntent).savedIntent.component?.className} with ${extras(shadowOf(contentIntent).savedIntent)}")
        }

        val launch = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("url", "at5://article/101")).setup()
        reactContext.onHostResume(launch.get())
        print("getInitialNotification: ")
        module.getInitialNotification(promise)
        val tapWhileOpen = Intent(app, MainActivity::class.java).putExtra("url", "at5://article/102")
        launch.newIntent(tapWhileOpen)
        // A second url arrives as a new intent while the activity is resumed; with a JS instance
        // attached, it is printed as a JS event.
        reactContext.onNewIntent(launch.get(), tapWhileOpen)
    }
}
