/*
 * Redraws each widget in a prayer widget family. onUpdate loads the saved data, takes the shared
 * texts from it, and for each widget id calls the small, medium or large update on the family's
 * PrayerWidgetBase. The three concrete providers each pair a family object with its type key.
 */
package com.sylalor.athkar.home_widget.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle
import app.widget.prayer.PrayerWidgetBase
import app.widget.prayer.PrayerWidgetBasic
import app.widget.prayer.PrayerWidgetStyled
import app.widget.prayer.PrayerWidgetUpdater

/**
 * Draws each widget of a family from the saved widget data, in the size its options give
 * (small below 180dp wide, medium below 180dp high, else large).
 */
abstract class PrayerWidgetProvider(private val widget: PrayerWidgetBase, private val type: String) : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // load must run before prayerList is read, because prayerList returns the list that load
        // sets.
        val data = PrayerWidgetBase.load(context)
        // With no saved prayers no widget is redrawn. This check also keeps requireCurrentPrayer's
        // first() from throwing on an empty list.
        if (widget.prayerList.isEmpty()) return
        // The whole JSON entry becomes a key-to-value map, which is handed to every update call.
        val map = data.keys().asSequence().associateWith { data.get(it) }
        val date = data.optString("islamicDateText")
        val leftOrLast = data.optString("leftOrLastTimeText")
        val leftOrLastSmall = data.optString("leftOrLastTimeTextForSmall")
        val location = data.optString("location")
        val bg = data.optString("bgImageRes")
        for (id in appWidgetIds) {
            val options = appWidgetManager.getAppWidgetOptions(id)
            when {
                // Width is checked first, so a narrow widget is small whatever its height. For
                // example, 150x300 dp is small, 250x150 is medium and 250x250 is large.
                options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) < 180 -> {
                    val prayer = widget.requireCurrentPrayer()
                    // The icon is 48dp. At density 2.75 that gives 132 px once truncated.
                    val size = (context.resources.displayMetrics.density * 48).toInt()
                    val icon = widget.loadIconBitmap(context, prayer.iconRes, size)
                    widget.updateSmall(context, type, id, leftOrLast, leftOrLastSmall, icon, prayer, bg, map)
                }
                options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) < 180 ->
                    widget.updateMedium(context, type, id, date, leftOrLast, leftOrLastSmall, location, bg, map)
                else -> widget.updateLarge(context, type, id, date, leftOrLast, location, bg, map)
            }
        }
    }

    /** A resized widget is drawn again in its new size. */
    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) =
        onUpdate(context, appWidgetManager, intArrayOf(appWidgetId))
}

class PrayerWidget01Provider : PrayerWidgetProvider(PrayerWidgetBasic.INSTANCE, "prayer_01")

class PrayerWidget02Provider : PrayerWidgetProvider(PrayerWidgetStyled.INSTANCE, "prayer_02")

class PrayerWidget03Provider : PrayerWidgetProvider(PrayerWidgetUpdater, "prayer_03")
