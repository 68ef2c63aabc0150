/*
 * Robolectric tests of the prayer widget rules, run against three widget ids bound to
 * PrayerWidget01Provider. Each case saves prayer data with saveWidgetData, loads it with
 * PrayerWidgetBase.load, calls an update method, and reads the drawn RemoteViews back through
 * shown. The cases cover progress-bar values, the orange layout variants, large widgets keeping
 * their last content when no prayer is current, prayer list order and the text helpers.
 */
package app.widget.prayer

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Looper
import com.sylalor.athkar.home_widget.provider.PrayerWidget01Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrayerWidgetRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(app)
    /**
     * Taken once per test instance, so the saved data and the entities built in a test share one
     * reference time.
     */
    private val now = System.currentTimeMillis()

    init {
        // Small updates here use id 1, medium updates use id 2 and large updates use id 3 or 2.
        for (id in 1..3) shadowOf(manager).bindAppWidgetId(id, ComponentName(app, PrayerWidget01Provider::class.java))
    }

    /**
     * The order matters: load reads the entry that saveWidgetData has just committed.
     */
    private fun load(currentId: Int) {
        saveWidgetData(app, prayers(now, currentId))
        PrayerWidgetBase.load(app)
    }

    private fun shown(id: Int): Map<String, String> {
        // Pending main-looper work runs first, so any update posted to it is drawn before the view
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        return shown(shadowOf(manager).getViewFor(id))
    }

    @Test
    fun basicSmallProgress() {
        fun progress(e: com.sylalor.athkar.home_widget.entity.HomeWidgetPrayerEntity): String? {
            PrayerWidgetBasic.INSTANCE.updateSmall(app, "t", 1, "", "", null, e, "", null)
            return shown(1)["appwidgetPrayerProgressBar"]
        }
        // The current entry and id 6 are full once begun; before that, and for any other entry, the stored
        // progress is truncated to percent.
        assertEquals("100/100", progress(entity(3, "Dhuhr", now - H, now + H, 0.4, current = true)))
        // A started id 6 entry is full even when it is not current. Before its start it shows 0.4
        // as 40. For the Asr entry, 0.756 becomes 75, truncated rather than rounded.
        assertEquals("100/100", progress(entity(6, "Isha", now - H, now + H, 0.4)))
        assertEquals("40/100", progress(entity(6, "Isha", now + H, now + 2 * H, 0.4)))
        assertEquals("75/100", progress(entity(4, "Asr", now - H, now + H, 0.756)))
    }

    @Test
    fun styledOrangeSwitchAndId6AfterItsEnd() {
        val styled = PrayerWidgetStyled.INSTANCE
        // With no current prayer, the medium widget uses the plain 02 layout with a full bar; once
        // Dhuhr is current, it switches to the orange variant.
        load(currentId = 0)
        styled.updateMedium(app, "t", 2, "d", "l", "", "", "", null)
        assertEquals("appwidget_layout_prayer_medium_02 100/100",
            shown(2).let { it["layout"] + " " + it["appWidgetProgressBar"] })
        load(currentId = 3)
        styled.updateMedium(app, "t", 2, "d", "l", "", "", "", null)
        assertEquals("appwidget_layout_prayer_medium_02_orange", shown(2)["layout"])
        // Small: with no current prayer, the id 6 entry it is given turns it orange and full after its end only.
        load(currentId = 0)
        for ((end, expected) in listOf(now - H to "appwidget_layout_prayer_small_02_orange 100/100",
                now + H to "appwidget_layout_prayer_small_02 20/100")) {
            // An id 6 entry that ended an hour ago gives the orange layout at 100; one ending an
            // hour ahead gives the plain layout and 0.2 as 20.
            styled.updateSmall(app, "t", 1, "l", "", null, entity(6, "Isha", now - 3 * H, end, 0.2), "", null)
            assertEquals(expected, shown(1).let { it["layout"] + " " + it["appwidgetPrayerProgressBar"] })
        }
    }

    @Test
    fun largeWithoutCurrentPrayerKeepsTheWidget() {
        load(currentId = 3)
        PrayerWidgetStyled.INSTANCE.updateLarge(app, "t", 3, "d", "before", "", "", null)
        load(currentId = 0)
        // With no current prayer the large update is ignored, so the title drawn earlier
        // ("before") stays.
        PrayerWidgetStyled.INSTANCE.updateLarge(app, "t", 3, "d", "after", "", "", null)
        assertEquals("before", shown(3)["appwidgetPrayerTitle"])
        load(currentId = 3)
        PrayerWidgetUpdater.updateLarge(app, "t", 2, "d", "", "", "widget_prayer_bg", null)
        // This draws the update made while Dhuhr was current; the later update with no current
        // prayer leaves its "Dhuhr" name in place.
        shown(2)
        load(currentId = 0)
        PrayerWidgetUpdater.updateLarge(app, "t", 2, "d", "", "", "widget_prayer_bg", null)
        assertEquals("Dhuhr", shown(2)["appWidgetTextViewPrayerName"])
    }

    @Test
    fun prayersAfterCurrentAndNext() {
        fun names(list: List<com.sylalor.athkar.home_widget.entity.HomeWidgetPrayerEntity>) = list.joinToString { it.name }
        load(currentId = 3)
        // With Dhuhr current, getPrayersAfterCurrent lists the entries after it, while
        // getOtherPrayers drops only Dhuhr. With none current, the first gives all five and the
        // second drops Fajr. With Isha current, nothing follows.
        assertEquals("Asr, Maghrib, Isha", names(PrayerWidgetUpdater.getPrayersAfterCurrent()))
        assertEquals("Fajr, Asr, Maghrib, Isha", names(PrayerWidgetStyled.INSTANCE.getOtherPrayers()))
        load(currentId = 0)
        assertEquals("Fajr, Dhuhr, Asr, Maghrib, Isha", names(PrayerWidgetUpdater.getPrayersAfterCurrent()))
        assertEquals("Dhuhr, Asr, Maghrib, Isha", names(PrayerWidgetStyled.INSTANCE.getOtherPrayers()))
        load(currentId = 6)
        assertEquals("", names(PrayerWidgetUpdater.getPrayersAfterCurrent()))
        // Maghrib current: the next prayer is Isha and nothing follows it, so the 03 medium slots hide.
        load(currentId = 5)
        PrayerWidgetUpdater.updateMedium(app, "t", 2, "d", "", "", "", "widget_prayer_bg", null)
        assertEquals("Isha LinearLayout (gone) LinearLayout (invisible)",
            shown(2).let { "${it["appWidgetTextViewPrayerName"]} ${it["appWidgetItem1"]} ${it["appWidgetItem2"]}" })
    }

    @Test
    fun extractTimeAndStripTimeAndName() {
        val styled = PrayerWidgetStyled.INSTANCE
        // The result is the first run of digits and colons, so "12 Rajab 05:30" yields "12", and
        // text with no digits yields "".
        assertEquals("02:15", styled.extractTime("Asr in 02:15"))
        assertEquals("12", styled.extractTime("12 Rajab 05:30"))
        assertEquals("", styled.extractTime("Asr soon"))
        // Both the time and the name are removed, leaving " in ". Text with no time comes back
        // unchanged even though the name differs.
        assertEquals(" in ", styled.stripTimeAndName("Asr in 02:15", "Asr"))
        assertEquals("Asr soon", styled.stripTimeAndName("Asr soon", "Fajr"))
    }
}
