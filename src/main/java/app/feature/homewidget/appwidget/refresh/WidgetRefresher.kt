/*
 * Sets up the prayer widgets' next redraw. When the first saved prayer still ahead begins, each of
 * the three prayer widget providers gets an APPWIDGET_UPDATE broadcast with its widget ids. The
 * code reads PrayerWidgetBase.savedPrayers, so a load must run first.
 */
package app.feature.homewidget.appwidget.refresh

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.widget.prayer.PrayerWidgetBase
import com.sylalor.athkar.home_widget.provider.PrayerWidget01Provider
import com.sylalor.athkar.home_widget.provider.PrayerWidget02Provider
import com.sylalor.athkar.home_widget.provider.PrayerWidget03Provider

object WidgetRefresher {
    /** Sets an alarm at the next prayer's time that sends every prayer widget provider its update. */
    fun refresh(context: Context) {
        val now = System.currentTimeMillis()
        // Nothing is scheduled when no saved prayer is later than now, which also covers the case
        // where no load has run.
        val next = PrayerWidgetBase.savedPrayers.firstOrNull { it.time > now } ?: return
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val manager = AppWidgetManager.getInstance(context)
        listOf(PrayerWidget01Provider::class.java, PrayerWidget02Provider::class.java, PrayerWidget03Provider::class.java)
            .forEachIndexed { i, provider ->
                val intent = Intent(context, provider).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(ComponentName(context, provider)))
                // The list index is the request code, so the three providers' broadcasts stay
                // apart and each keeps its own alarm.
                val pending = PendingIntent.getBroadcast(
                    context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // RTC does not wake the device, so the redraw comes once the device is next awake.
                alarmManager.set(AlarmManager.RTC, next.time, pending)
            }
    }
}
