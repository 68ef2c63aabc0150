/*
 * Supplies the rows of the prayer widgets' grids. Each RemoteViewsService returns a
 * PrayerGridFactory for its widget family. On each data-set change the factory reloads the saved
 * widget data and takes its rows from a row function, which is the family's whole prayer list
 * unless another is given. It then turns each row into a name-and-time item.
 */
package com.sylalor.athkar.home_widget.service

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.widget.prayer.PrayerWidgetBase
import app.widget.prayer.PrayerWidgetBasic
import app.widget.prayer.PrayerWidgetStyled
import app.widget.prayer.PrayerWidgetUpdater
import com.sylalor.athkar.R
import com.sylalor.athkar.home_widget.entity.HomeWidgetPrayerEntity

/** Grid rows (name and time) of a prayer widget, read from the saved widget data. */
class PrayerGridFactory(
    private val context: Context,
    private val widget: PrayerWidgetBase,
    private val rows: () -> List<HomeWidgetPrayerEntity> = { widget.prayerList },
) : RemoteViewsService.RemoteViewsFactory {
    // The list starts empty, so getCount is 0 until the first onDataSetChanged.
    private var list = emptyList<HomeWidgetPrayerEntity>()

    override fun onCreate() {}

    // load runs first so that rows(), which reads the family's prayer list, sees the newly saved
    // data rather than the data from the previous load.
    override fun onDataSetChanged() {
        PrayerWidgetBase.load(context)
        list = rows()
    }

    override fun onDestroy() {}

    override fun getCount() = list.size

    override fun getViewAt(position: Int) = RemoteViews(context.packageName, R.layout.appwidget_item_prayer).apply {
        setTextViewText(R.id.appwidgetPrayerItemName, list[position].name)
        setTextViewText(R.id.appwidgetPrayerItemTime, widget.formatTime(list[position].time))
        // A tap goes through the grid's template: the widget's open-app intent.
        setOnClickFillInIntent(R.id.appwidgetPrayerItemRoot, Intent())
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount() = 1

    // Ids are positions, so with stable ids a position keeps its id across reloads even when a
    // different prayer now fills it.
    override fun getItemId(position: Int) = position.toLong()

    override fun hasStableIds() = true
}

class PrayerLargeGridViewService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent) = PrayerGridFactory(applicationContext, PrayerWidgetBasic.INSTANCE)
}

class PrayerMediumGridViewService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent) = PrayerGridFactory(applicationContext, PrayerWidgetBasic.INSTANCE)
}

class PrayerLarge02GridViewService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent) = PrayerGridFactory(applicationContext, PrayerWidgetStyled.INSTANCE)
}

class PrayerMedium02GridViewService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent) = PrayerGridFactory(applicationContext, PrayerWidgetStyled.INSTANCE)
}

/** Rows under the large 03 widget's "upcoming" title: the prayers after the one in its next slot. */
class PrayerLarge03GridViewService : RemoteViewsService() {
    /**
     * The first item of PrayerWidgetUpdater.getPrayersAfterCurrent() is dropped. A list of five
     * gives four rows, and a list of one or none gives no rows.
     */
    override fun onGetViewFactory(intent: Intent) =
        PrayerGridFactory(applicationContext, PrayerWidgetUpdater) { PrayerWidgetUpdater.getPrayersAfterCurrent().drop(1) }
}
