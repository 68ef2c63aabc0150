/*
 * Fixture helpers for the prayer widget tests. They build HomeWidgetPrayerEntity values, write
 * them and fixed texts as one JSON entry in PrayerWidgetBase's preferences, and flatten a drawn
 * widget into a name-to-value map.
 */
package app.widget.prayer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.graphics.drawable.BitmapDrawable
import com.sylalor.athkar.home_widget.entity.HomeWidgetPrayerEntity
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One hour in milliseconds; all entity times are offsets from now in these units.
 */
const val H = 3_600_000L

/**
 * Both the progress and current defaults can be overridden. The constructor takes isCurrent before
 * progress, and the icon name is always "widget_prayer_icon".
 */
fun entity(id: Int, name: String, time: Long, endTime: Long, progress: Double = 0.0, current: Boolean = false) =
    HomeWidgetPrayerEntity(id, name, time, endTime, current, progress, "widget_prayer_icon")

/** Five prayers around [now]; the one with [currentId] is current (Dhuhr, 40% through, by default). */
fun prayers(now: Long, currentId: Int = 3) = listOf(
    entity(1, "Fajr", now - 7 * H, now - 6 * H, 1.0),
    entity(3, "Dhuhr", now - H, now + 2 * H, 0.4),
    entity(4, "Asr", now + 2 * H, now + 4 * H),
    entity(5, "Maghrib", now + 4 * H, now + 5 * H),
    entity(6, "Isha", now + 5 * H, now + 7 * H),
).map { it.copy(isCurrent = it.id == currentId) }

/** Saves the widget data as the app's Flutter side does. */
fun saveWidgetData(context: Context, prayers: List<HomeWidgetPrayerEntity>) {
    val list = prayers.map {
        // Each entity becomes a JSON object keyed by its field names.
        JSONObject().put("id", it.id).put("name", it.name).put("time", it.time).put("endTime", it.endTime)
            .put("isCurrent", it.isCurrent).put("progress", it.progress).put("iconRes", it.iconRes)
    }
    // Fixed texts with no times in them; leftOrLastTimeText is "Asr in 02:00".
    val data = JSONObject().put("prayers", JSONArray(list)).put("islamicDateText", "12 Rajab 1448")
        .put("leftOrLastTimeText", "Asr in 02:00").put("leftOrLastTimeTextForSmall", "01:00 since Dhuhr")
        .put("location", "Cairo").put("bgImageRes", "widget_prayer_bg")
        .put("strNextPrayer", "Next prayer").put("strUpcomingPrayer", "Upcoming")
    // Mode 0 is MODE_PRIVATE. commit writes synchronously so that a load right after it sees the
    // data.
    context.getSharedPreferences(PrayerWidgetBase.PREFS, 0).edit().putString(PrayerWidgetBase.KEY, data.toString()).commit()
}

fun hm(time: Long): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time))

/** What a drawn widget shows: its layout, then each view with an id (text, progress, bitmap size, visibility). */
fun shown(root: View): Map<String, String> {
    // linkedMapOf keeps insertion order: "layout" comes first, then ids in depth-first order. A
    // repeated id name overwrites the earlier value in place.
    val out = linkedMapOf("layout" to root.resources.getResourceEntryName(root.sourceLayoutResId))
    fun walk(v: View) {
        // Only views with an id are recorded. The value depends on the view type, and " (gone)" or
        // " (invisible)" is appended from its visibility.
        if (v.id != View.NO_ID) out[v.resources.getResourceEntryName(v.id)] = when (v) {
            is TextView -> v.text.toString()
            is ProgressBar -> "${v.progress}/${v.max}"
            is ImageView -> (v.drawable as? BitmapDrawable)?.bitmap?.let { "${it.width}x${it.height}" } ?: "no bitmap"
            else -> v.javaClass.simpleName
        } + when (v.visibility) { View.GONE -> " (gone)"; View.INVISIBLE -> " (invisible)"; else -> "" }
        // Children of AdapterViews are not visited.
        if (v is ViewGroup && v !is AdapterView<*>) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}
