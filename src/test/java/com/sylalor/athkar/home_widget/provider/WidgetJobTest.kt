/*
 * Drives the three prayer widget providers under Robolectric and checks what each one draws from
 * saved prayer data. update binds ids 1, 2 and 3 at small, medium and large sizes, sends the
 * provider an update broadcast, drains the main looper and reads each drawn view into a map. rows
 * runs a list service's factory and reads each row as "name time", and tap clicks a widget and
 * reads the activity it starts. Each family test checks layouts, texts, rows and a tap, and the
 * resize test sends two size changes to each provider.
 */
package com.sylalor.athkar.home_widget.provider

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import android.widget.RemoteViewsService
import android.widget.TextView
import app.widget.prayer.H
import app.widget.prayer.hm
import app.widget.prayer.prayers
import app.widget.prayer.saveWidgetData
import app.widget.prayer.shown
import com.sylalor.athkar.R
import com.sylalor.athkar.home_widget.service.PrayerLarge02GridViewService
import com.sylalor.athkar.home_widget.service.PrayerLarge03GridViewService
import com.sylalor.athkar.home_widget.service.PrayerLargeGridViewService
import com.sylalor.athkar.home_widget.service.PrayerMedium02GridViewService
import com.sylalor.athkar.home_widget.service.PrayerMediumGridViewService
import com.sylalor.athkar.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The three widget families drawn through their providers from saved data: small (id 1), medium (2), large (3). */
@RunWith(RobolectricTestRunner::class)
class WidgetJobTest {
    /**
     * The Robolectric application is the context for the providers and services, and for the
     * shadows read back below.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(app)
    /**
     * A single clock reading is shared by the saved data and the expected texts, so both come from
     * the same instant. The assertions expect Fajr at now − 7 H, Dhuhr at now − H, Asr at now + 2
     * H and Isha at now + 5 H.
     */
    private val now = System.currentTimeMillis()
    /**
     * Asr's time in hm's format; Asr is the next prayer, so the alarms and several texts expect
     * this value.
     */
    private val asr = hm(now + 2 * H)

    /**
     * Returns one map per id, in the order 1, 2, 3, so callers can destructure the list into
     * small, medium and large.
     */
    private fun update(provider: Class<out AppWidgetProvider>): List<Map<String, String>> {
        // The data is saved before the broadcast because the providers draw from it.
        saveWidgetData(app, prayers(now))
        val ids = intArrayOf(1, 2, 3)
        for (id in ids) {
            // Binding ties each id to the provider under test, so getViewFor can later find what
            // that provider drew.
            shadowOf(manager).bindAppWidgetId(id, ComponentName(app, provider))
            manager.updateAppWidgetOptions(id, Bundle().apply {
                // Width 110 only for id 1 and height 250 only for id 3 give 110x110, 250x110 and
                // 250x250, the sizes family 03 echoes in appWidgetIvBg.
                putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, if (id == 1) 110 else 250)
                putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, if (id == 3) 250 else 110)
            })
        }
        val update = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        // The provider is built reflectively and called directly; AppWidgetProvider.onReceive
        // hands an update action and its ids to onUpdate.
        provider.getDeclaredConstructor().newInstance().onReceive(app, update)
        // Runs whatever the update posted to the main thread, so the views read next are finished.
        shadowOf(Looper.getMainLooper()).idle()
        // Each map is also printed, so a failing assertion can be compared with what was drawn.
        return ids.map { shown(shadowOf(manager).getViewFor(it)).also(::println) }
    }

    /**
     * Runs the service's factory the way a launcher would: onDataSetChanged loads the data, then
     * every row is inflated.
     */
    private fun rows(service: Class<out RemoteViewsService>) =
        Robolectric.setupService(service).onGetViewFactory(Intent()).run {
            onDataSetChanged()
            (0 until count).map {
                // Applying a row's RemoteViews inflates real views under a throwaway FrameLayout,
                // so their text can be read.
                val row = getViewAt(it).apply(app, FrameLayout(app))
                // requireViewById throws when a row lacks the id, so a wrong row layout fails
                // here.
                row.requireViewById<TextView>(R.id.appwidgetPrayerItemName).text.toString() + " " +
                    row.requireViewById<TextView>(R.id.appwidgetPrayerItemTime).text
            }
        }.also { println("${service.simpleName} rows: $it") }

    /** Taps the widget's root and returns the extras of the MainActivity start it makes. */
    private fun tap(id: Int): String {
        shadowOf(manager).getViewFor(id).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // Joins the four extras into one string, such as "small prayer_01 1 prayer", so a single
        // assertion checks all of them.
        return started.extras!!.run { "${getString("size")} ${getString("type")} ${getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)} ${getString("target")}" }
    }

    @Test
    fun family01Basic() {
        val (small, medium, large) = update(PrayerWidget01Provider::class.java)
        // Dhuhr began an hour ago, so the small widget is expected to show it as the current
        // prayer with its start time.
        assertEquals(listOf("appwidget_layout_prayer_small_01", "Dhuhr", hm(now - H), "100/100", "48x48"),
            listOf(small["layout"], small["appwidgetPrayerName"], small["appwidgetPrayerTime"],
                small["appwidgetPrayerProgressBar"], small["appwidgetPrayerIv"]))
        assertEquals("appwidget_layout_prayer_medium_01 12 Rajab 1448", medium["layout"] + " " + medium["appwidgetPrayerTitle"])
        assertEquals("appwidget_layout_prayer_large_01 12 Rajab 1448", large["layout"] + " " + large["appwidgetPrayerTitle"])
        // substringBefore keeps only each name, so the order of the five rows is checked without
        // their times.
        assertEquals(listOf("Fajr", "Dhuhr", "Asr", "Maghrib", "Isha"), rows(PrayerLargeGridViewService::class.java).map { it.substringBefore(' ') })
        // Row index 2 is expected to be Asr at the time held in asr.
        assertEquals("Asr $asr", rows(PrayerMediumGridViewService::class.java)[2])
        assertEquals("small prayer_01 1 prayer", tap(1))
        // The small size sets an alarm at the next prayer that updates all three providers.
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        // Three alarms are expected, each at Asr, two hours from now.
        assertEquals(listOf(asr, asr, asr), alarms.map { hm(it.triggerAtTime) })
        println("alarms at $asr for ${alarms.map { shadowOf(it.operation).savedIntent.component!!.shortClassName }}")
    }

    @Test
    fun family02Styled() {
        val (small, medium, large) = update(PrayerWidget02Provider::class.java)
        // In the small family 02 widget, "01:00" and " since " read as one hour since Dhuhr, which
        // began at now − H.
        assertEquals(listOf("appwidget_layout_prayer_small_02_orange", "Fajr ${hm(now - 7 * H)}", "Asr $asr",
            "Isha ${hm(now + 5 * H)}", "Dhuhr", "01:00", " since ", "40/100"),
            listOf("layout", "appWidgetTextView1", "appWidgetTextView2", "appWidgetTextView4", "appWidgetTextView5",
                "appwidgetPrayerTime", "appwidgetPrayerLast", "appwidgetPrayerProgressBar").map { small[it] })
        // The medium widget joins the same hour and name into "01:00 since Dhuhr".
        assertEquals(listOf("appwidget_layout_prayer_medium_02_orange", "01:00 since Dhuhr", "12 Rajab 1448", "Cairo", "40/100"),
            listOf("layout", "appwidgetPrayerLast", "appWidgetTextViewCalendar", "appWidgetTextViewLocation",
                "appWidgetProgressBar").map { medium[it] })
        // The large widget counts forward instead: Asr at now + 2 H gives "Asr in 02:00".
        assertEquals(listOf("appwidget_layout_prayer_large_02_orange", "Asr in 02:00", "12 Rajab 1448", "Cairo", "40/100"),
            listOf("layout", "appwidgetPrayerTitle", "appWidgetTextViewCalendar", "appWidgetTextViewLocation",
                "appWidgetProgressBar").map { large[it] })
        // Only the row count is checked for the family 02 services.
        assertEquals(5, rows(PrayerLarge02GridViewService::class.java).size)
        assertEquals(5, rows(PrayerMedium02GridViewService::class.java).size)
        // A tap on id 3 is expected to report the large size and that id.
        assertEquals("large prayer_02 3 prayer", tap(3))
    }

    @Test
    fun family03Updater() {
        val (small, medium, large) = update(PrayerWidget03Provider::class.java)
        // The small family 03 widget shows Dhuhr as current and Asr, with its time, under "Next
        // prayer".
        assertEquals(listOf("appwidget_layout_prayer_small_03", "110x110", "Dhuhr", hm(now - H), "Next prayer", "Asr", asr, "LinearLayout"),
            listOf("layout", "appWidgetIvBg", "appWidgetTextViewPrayerName", "appWidgetTextViewPrayerTime",
                "appWidgetTv1Name", "appWidgetTv1Title", "appWidgetTv1Time", "appWidgetItemlayout").map { small[it] })
        // The medium widget expects Asr in its prayer name, and Maghrib and Isha in its two later
        // slots.
        assertEquals(listOf("appwidget_layout_prayer_medium_03", "250x110", "19x19", "Asr", "Maghrib", "Next prayer",
            "Isha", "Upcoming", "Cairo"),
            listOf("layout", "appWidgetIvBg", "appWidgetImageView", "appWidgetTextViewPrayerName", "appWidgetTv1Title",
                "appWidgetTv1Name", "appWidgetTv2Title", "appWidgetTv2Name", "appWidgetTextViewLocation").map { medium[it] })
        assertEquals(listOf("appwidget_layout_prayer_large_03", "250x250", "Dhuhr", "Asr", asr, "LinearLayout", "Upcoming"),
            listOf("layout", "appWidgetIvBg", "appWidgetTextViewPrayerName", "appWidgetTv1Title", "appWidgetTv1Time",
                "appWidgetNextRl", "appWidgetTvTitle").map { large[it] })
        // The large family 03 list holds only Maghrib and Isha.
        assertEquals(listOf("Maghrib", "Isha"), rows(PrayerLarge03GridViewService::class.java).map { it.substringBefore(' ') })
        assertEquals("medium prayer_03 2 prayer", tap(2))
    }

    @Test
    fun resizedWidgetRedrawsInItsNewSize() {
        // One save serves every provider at both sizes.
        saveWidgetData(app, prayers(now))
        // For each provider, in the order 01, 02, 03, collects the layout drawn after each of the
        // two sizes.
        val layouts = listOf(PrayerWidget01Provider::class.java, PrayerWidget02Provider::class.java, PrayerWidget03Provider::class.java).mapIndexed { i, provider ->
            val id = 4 + i
            // Each provider gets its own id: 4, 5 or 6.
            shadowOf(manager).bindAppWidgetId(id, ComponentName(app, provider))
            // The launcher reports each size, first as placed, then as resized.
            listOf(179 to 250, 180 to 180).map { (width, height) ->
                val options = Bundle().apply {
                    putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, width)
                    putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, height)
                }
                // The options are stored before the broadcast, so a provider that reads the
                // widget's options sees the new size.
                manager.updateAppWidgetOptions(id, options)
                // AppWidgetProvider.onReceive passes this action to onAppWidgetOptionsChanged only
                // when both the id and the options extras are present.
                provider.getDeclaredConstructor().newInstance().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options))
                shadowOf(Looper.getMainLooper()).idle()
                // Only the layout name is kept for each size.
                shown(shadowOf(manager).getViewFor(id))["layout"]
            }
        }
        println("placed small, resized: $layouts")
        // For each family, 179 by 250 is expected to draw the small layout and 180 by 180 the
        // large one.
        assertEquals(listOf(listOf("appwidget_layout_prayer_small_01", "appwidget_layout_prayer_large_01"),
            listOf("appwidget_layout_prayer_small_02_orange", "appwidget_layout_prayer_large_02_orange"),
            listOf("appwidget_layout_prayer_small_03", "appwidget_layout_prayer_large_03")), layouts)
    }
}
