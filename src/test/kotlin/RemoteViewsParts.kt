import android.content.Intent
import android.widget.RemoteViews
import org.robolectric.shadows.ShadowAppWidgetManager

/*
 * What a launcher reads out of a widget's RemoteViews, where no public call shows it.
 */

fun field(owner: Any?, name: String): Any? =
    owner!!.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

fun RemoteViews.actions() = field(this, "mActions") as List<*>

/** The last RemoteViews the provider gave the widget. */
fun ShadowAppWidgetManager.lastViews(id: Int) =
    field((field(this, "widgetInfos") as Map<*, *>)[id], "lastRemoteViews") as RemoteViews

/** The service intent of the list's setRemoteAdapter, the first action. */
fun RemoteViews.adapterIntent() = field(actions().first(), "mIntent") as Intent

/** The intent of a row's setOnClickFillInIntent, the last action. */
fun RemoteViews.fillInIntent() = field(field(actions().last(), "mResponse"), "mFillIntent") as Intent
