package app.widget.prayer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import com.sylalor.athkar.home_widget.entity.HomeWidgetPrayerEntity
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Common base of the prayer widget families: the saved prayer data and the drawing helpers. */
abstract class PrayerWidgetBase {

    abstract fun updateLarge(
        context: Context, type: String, appWidgetId: Int, islamicDateText: String, leftOrLastTimeText: String,
        location: String, bgImageRes: String, map: Map<*, *>?,
    )

    abstract fun updateMedium(
        context: Context, type: String, appWidgetId: Int, islamicDateText: String, leftOrLastTimeText: String,
        leftOrLastTimeTextForSmall: String, location: String, bgImageRes: String, map: Map<*, *>?,
    )

    abstract fun updateSmall(
        context: Context, type: String, appWidgetId: Int, leftOrLastTimeText: String,
        leftOrLastTimeTextForSmall: String, mosqueIcon: Bitmap?, prayerEntity: HomeWidgetPrayerEntity,
        bgImageRes: String, map: Map<*, *>?,
    )

    /** The day's prayers in order. */
    val prayerList: List<HomeWidgetPrayerEntity>
        get() = savedPrayers

    /** The prayers from the current one on; all of them while none is current. */
    val upcomingPrayerList: List<HomeWidgetPrayerEntity>
        get() = prayerList.drop(maxOf(0, prayerList.indexOfFirst { it.isCurrent }))

    fun getCurrentPrayer() = prayerList.firstOrNull { it.isCurrent }

    /** The current prayer, else the first upcoming one (not marked current). */
    fun requireCurrentPrayer() = upcomingPrayerList.first()

    /** The prayer after the current one; after the last one, the first (the next day's). */
    fun getNextPrayer() = prayerList.getOrElse(prayerList.indexOfFirst { it.isCurrent } + 1) { prayerList.first() }

    fun formatTime(time: Long): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time))

    fun loadIconBitmap(context: Context, iconRes: String, size: Int) = drawBitmap(context, iconRes, size, size, 0)

    /** The background drawable [bgImageRes] drawn at w x h with rounded corners. */
    fun loadBackgroundBitmap(context: Context, bgImageRes: String, w: Int, h: Int, radiusPx: Int) =
        drawBitmap(context, bgImageRes, w, h, radiusPx)

    private fun drawBitmap(context: Context, name: String, w: Int, h: Int, radius: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val r = radius.toFloat()
        canvas.clipPath(Path().apply { addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), r, r, Path.Direction.CW) })
        val id = context.resources.getIdentifier(name, "drawable", context.packageName)
        context.getDrawable(id)!!.apply { setBounds(0, 0, w, h) }.draw(canvas)
        return bitmap
    }

    companion object {
        /** Where the app's Flutter side saves the widget data: one JSON entry. */
        const val PREFS = "HomeWidgetPreferences"
        const val KEY = "prayer_widget_data"

        /** The prayers of the last [load]. */
        var savedPrayers: List<HomeWidgetPrayerEntity> = emptyList()
            private set

        /** Reads the saved widget data, keeps its prayers and returns the whole entry. */
        fun load(context: Context): JSONObject {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val data = JSONObject(prefs.getString(KEY, null) ?: "{}")
            val list = data.optJSONArray("prayers") ?: JSONArray()
            savedPrayers = List(list.length()) {
                list.getJSONObject(it).run {
                    HomeWidgetPrayerEntity(
                        getInt("id"), getString("name"), getLong("time"), getLong("endTime"),
                        optBoolean("isCurrent"), optDouble("progress", 0.0), getString("iconRes"),
                    )
                }
            }
            return data
        }
    }
}
