/*
 * Drives RNPushModule through its React package. schedulePush takes a JSON payload and a flavour,
 * posts a notification found by the payload's hashCode, and resolves or rejects the promise.
 * getInitialNotification reports the current activity's url extra, and new intents reach JS as
 * events only once a JS instance is attached. Glide is torn down after each test.
 */
package com.elrobex

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import com.bumptech.glide.Glide
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.news.MainActivity
import nl.at5.app.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RNPushModuleTest {
    private val app = RuntimeEnvironment.getApplication()
    private val reactContext = ReactApplicationContext(app)
    private val module = RNPushPackage().createNativeModules(reactContext).single() as RNPushModule
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Keeps only the last outcome: the resolved value, or a rejection as "code: message".
     */
    private class Answer : Promise {
        var value: Any? = null
        override fun resolve(value: Any?) { this.value = value }
        override fun reject(code: String, message: String) { value = "$code: $message" }
    }

    @After
    fun tearDown() = Glide.tearDown()

    private fun schedule(data: String, flavour: String): Pair<Any?, Notification?> {
        val answer = Answer()
        // Wraps the fields in a data object; the exact string is reused to look up the
        // notification by its hashCode.
        val json = """{"data": {$data}}"""
        module.schedulePush(json, flavour, answer)
        // The notification is null when nothing was posted for this payload.
        return answer.value to notifications.getNotification(json.hashCode())
    }

    private fun text(views: RemoteViews, id: Int) =
        views.apply(app, FrameLayout(app)).findViewById<TextView>(id).text.toString()

    @Test
    fun schedulePushPostsTheFlavoursNotification() {
        for ((flavour, icon) in listOf("at5" to DrawableIds.smallIconAt5, "aan" to DrawableIds.smallIconAan)) {
            val (answer, posted) = schedule(
                """"title": "T-$flavour", "body": "B", "tag": "G", "url": "u", "imageUrl": "http://localhost:1/i.png"""", flavour)
            assertEquals("Scheduled notification", answer)
            assertEquals("liveblogsNotificationChannelId", posted!!.channelId)
            assertEquals(icon, posted.smallIcon.resId)
            assertEquals("T-$flavour", text(posted.contentView, ViewIds.collapsedTitle))
            assertEquals("B", text(posted.contentView, ViewIds.collapsedBody))
            assertEquals("G", text(posted.bigContentView, ViewIds.expandedTag))
            assertEquals("u", shadowOf(posted.contentIntent).savedIntent.getStringExtra("url"))
        }
        // The two titles make two different payload strings, so two ids, and neither notification
        // replaces the other.
        assertEquals(2, notifications.allNotifications.size)
    }

    @Test
    fun withoutBodyTheNewsChannelAndWithoutTitleARejection() {
        // A payload with a title and url but no body posts on the news channel.
        assertEquals("newsNotificationChannelId", schedule(""""title": "T", "url": "u"""", "nhnieuws").second!!.channelId)
        // nhnieuws's channels sound the push sound, the raw resource at the id RawIds gives
        val sound = app.getSystemService(NotificationManager::class.java).getNotificationChannel("newsNotificationChannelId").sound
        // Compares the bytes behind the channel's sound uri with the push_sound raw resource.
        assertArrayEquals(app.resources.openRawResource(R.raw.push_sound).readBytes(), app.contentResolver.openInputStream(sound)!!.readBytes())
        // With no title the promise is rejected and nothing is posted, so the count stays at one.
        assertEquals("AndroidPush: Couldn't parse notification", schedule(""""url": "u"""", "at5").first)
        assertEquals(1, notifications.allNotifications.size)
    }

    @Test
    fun initialNotificationIsTheLaunchingUrl() {
        val answer = Answer()
        module.getInitialNotification(answer)
        // With no current activity, the promise resolves to an empty map rather than null.
        assertEquals(emptyMap<String, Any>(), answer.value)

        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("url", "u")).setup().get()
        // onHostResume makes this activity current, so the url from its launch intent is reported.
        reactContext.onHostResume(activity)
        module.getInitialNotification(answer)
        assertEquals(mapOf("url" to "u"), answer.value)
    }

    @Test
    fun aNewIntentReachesJsOnlyWhileAnInstanceIsActive() {
        val events = mutableListOf<Pair<String, Any?>>()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Arrives before any JS instance is attached, so it never reaches the event list.
        reactContext.onNewIntent(activity, Intent().putExtra("url", "u"))
        reactContext.attachJSInstance { name, data -> events += name to data }
        reactContext.onNewIntent(activity, Intent().putExtra("url", "v"))
        // An intent with no url extra emits nothing.
        reactContext.onNewIntent(activity, Intent())
        assertEquals(listOf("remoteNotificationReceived" to mapOf("url" to "v")), events)
    }
}
