/*
 * Renders the three sizes of a prayer-time home-screen widget into RemoteViews and pushes them
 * through AppWidgetManager, using the prayer lists, lookups, time formatting and bitmap loaders
 * inherited from PrayerWidgetBase. Each update method starts a coroutine from
 * PendingIntentFactory.scope(), builds a fresh layout, and attaches a click PendingIntent keyed by
 * size key, type, widget id and "prayer". It then fills the top prayer, a rounded background
 * bitmap and the follow-up rows, which come from the two list helpers at the end. Row labels are
 * read from the optional map. Nothing reaches the screen until updateAppWidget runs as the last
 * step of the coroutine.
 */
package app.widget.prayer

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import com.sylalor.athkar.R
import com.sylalor.athkar.home_widget.entity.HomeWidgetPrayerEntity
import com.sylalor.athkar.home_widget.service.PrayerLarge03GridViewService
import kotlinx.coroutines.launch
import app.feature.homewidget.appwidget.intent.PendingIntentFactory
import app.feature.common.widget.WidgetSize

/**
 * Being an object, it has a single instance, so every widget id and size reads the same inherited
 * lists and lookups.
 */
object PrayerWidgetUpdater : PrayerWidgetBase() {
    /**
     * The top shows the prayerEntity passed in. The lower row shows the first prayer after the
     * current one in prayerList. The mosque icon comes from the caller rather than being loaded
     * here.
     */
    override fun updateSmall(
        context: Context,
        type: String,
        appWidgetId: Int,
        leftOrLastTimeText: String,
        leftOrLastTimeTextForSmall: String,
        mosqueIcon: Bitmap?,
        prayerEntity: HomeWidgetPrayerEntity,
        bgImageRes: String,
        map: Map<*, *>?,
    ) {
        // The body runs asynchronously, so the caller returns before the widget changes.
        PendingIntentFactory.scope().launch {
            val widgetSize = WidgetSize.SMALL.key
            val views = RemoteViews(context.packageName, R.layout.appwidget_layout_prayer_small_03)

            // A single click target covers the whole root.
            views.setOnClickPendingIntent(
                R.id.appwidgetPrayerSmallRoot,
                PendingIntentFactory.createPendingIntent(
                    context,
                    widgetSize,
                    type,
                    appWidgetId,
                    "prayer"
                )
            )
            views.setImageViewBitmap(R.id.appWidgetImageView, mosqueIcon)

            // Sizes in dp are converted to pixels and truncated by toInt, so a result of 302.5
            // becomes 302. The small background is 110x110 dp with an 18 dp corner radius.
            val w = PendingIntentFactory.dpToPx(context, 110f).toInt()
            val h = PendingIntentFactory.dpToPx(context, 110f).toInt()
            val radiusPx = PendingIntentFactory.dpToPx(context, 18f).toInt()

            val bm = loadBackgroundBitmap(
                context,
                bgImageRes,
                w,
                h,
                radiusPx
            )

            views.setImageViewBitmap(R.id.appWidgetIvBg, bm)
            views.setTextViewText(
                R.id.appWidgetTextViewPrayerName,
                prayerEntity.name,
            )
            views.setTextViewText(
                R.id.appWidgetTextViewPrayerTime,
                formatTime(prayerEntity.time)
            )

            val afterCurrent = getPrayersAfterCurrent()
            val nextPrayerEntity = afterCurrent.firstOrNull()
            // as? String yields null when the map is null, the key is absent or the value is not a
            // String. The row label is then set to null.
            val strNextPrayer = map?.get("strNextPrayer") as? String

            if (nextPrayerEntity != null) {
                views.setViewVisibility(R.id.appWidgetItemlayout, View.VISIBLE)
                views.setTextViewText(R.id.appWidgetTv1Name, strNextPrayer)
                views.setTextViewText(R.id.appWidgetTv1Title, nextPrayerEntity.name)
                views.setTextViewText(
                    R.id.appWidgetTv1Time,
                    formatTime(nextPrayerEntity.time)
                )
            } else {
                // INVISIBLE hides the row but keeps its space, so the rest of the layout does not
                // move when no later prayer exists.
                views.setViewVisibility(R.id.appWidgetItemlayout, View.INVISIBLE)
            }

            val manager = AppWidgetManager.getInstance(context)
            manager.updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * The top shows getNextPrayer() with its own icon. Up to two rows below list the prayers that
     * follow it in upcomingPrayerList, and the location text sits at the bottom.
     */
    override fun updateMedium(
        context: Context,
        type: String,
        appWidgetId: Int,
        islamicDateText: String,
        leftOrLastTimeText: String,
        leftOrLastTimeTextForSmall: String,
        location: String,
        bgImageRes: String,
        map: Map<*, *>?,
    ) {
        PendingIntentFactory.scope().launch {
            val widgetSize = WidgetSize.MEDIUM.key
            // 最终使用的布局（medium_03）
            val views = RemoteViews(
                context.packageName, R.layout.appwidget_layout_prayer_medium_03
            )

            // 整个根布局点击
            val rootPending = PendingIntentFactory.createPendingIntent(
                context,
                widgetSize,
                type,
                appWidgetId,
                "prayer"
            )
            // The same PendingIntent serves both as the grid's item template and as the root's
            // click handler.
            views.setPendingIntentTemplate(R.id.appwidgetPrayerGridView, rootPending)
            views.setOnClickPendingIntent(R.id.appwidgetPrayerMediumRoot, rootPending)

            // 1. 顶部祷告
            val nextPrayerEntity = getNextPrayer()

            views.setTextViewText(
                R.id.appWidgetTextViewPrayerName,
                nextPrayerEntity.name
            )
            views.setTextViewText(
                R.id.appWidgetTextViewPrayerTime,
                formatTime(nextPrayerEntity.time)
            )

            // The prayer icon is drawn as a 19 dp square, converted to pixels.
            val iconSize = PendingIntentFactory.dpToPx(context, 19f).toInt()
            val iconBitmap = loadIconBitmap(
                context,
                nextPrayerEntity.iconRes,
                iconSize,
            )
            views.setImageViewBitmap(R.id.appWidgetImageView, iconBitmap)

            // 背景图 250x110、radius 20dp
            val w = PendingIntentFactory.dpToPx(context, 250f).toInt()
            val h = PendingIntentFactory.dpToPx(context, 110f).toInt()
            val radiusPx = PendingIntentFactory.dpToPx(context, 20f).toInt()

            Log.i("HomeWidgetPrayer03", "exeUpdateWidgetMedium bgImageRes:$bgImageRes")
            val bm = loadBackgroundBitmap(
                context,
                bgImageRes,
                w,
                h,
                radiusPx
            )
            views.setImageViewBitmap(R.id.appWidgetIvBg, bm)

            // 2. 底部两块（NEXT / UPCOMING）
            val afterNext = getPrayersAfterNext()
            // The first prayer after the next one fills row 1, labelled with "strNextPrayer".
            val next1 = afterNext.firstOrNull()

            if (next1 != null) {
                val strNextPrayer = map?.get("strNextPrayer") as? String
                views.setViewVisibility(R.id.appWidgetItem1, View.VISIBLE)
                views.setTextViewText(R.id.appWidgetTv1Title, next1.name)
                views.setTextViewText(R.id.appWidgetTv1Name, strNextPrayer)
                views.setTextViewText(R.id.appWidgetTv1Time, formatTime(next1.time))
            } else {
                // Row 1 uses GONE, which collapses its space, while row 2 uses INVISIBLE, which
                // keeps it. The two rows therefore behave differently in the layout when empty.
                views.setViewVisibility(R.id.appWidgetItem1, View.GONE)
            }

            // getOrNull(1) is null for lists shorter than two, so with exactly one prayer after
            // the next only row 1 is shown.
            val next2 = afterNext.getOrNull(1)
            if (next2 != null) {
                val strUpcomingPrayer = map?.get("strUpcomingPrayer") as? String
                views.setViewVisibility(R.id.appWidgetItem2, View.VISIBLE)
                views.setTextViewText(R.id.appWidgetTv2Title, next2.name)
                views.setTextViewText(R.id.appWidgetTv2Name, strUpcomingPrayer)
                views.setTextViewText(R.id.appWidgetTv2Time, formatTime(next2.time))
            } else {
                views.setViewVisibility(R.id.appWidgetItem2, View.INVISIBLE)
            }

            // 3. 地点
            views.setTextViewText(R.id.appWidgetTextViewLocation, location)

            val manager = AppWidgetManager.getInstance(context)
            manager.updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * The top shows the current prayer. The grid is filled by PrayerLarge03GridViewService, one
     * row shows the following prayer, and a title heads the upcoming section.
     */
    override fun updateLarge(
        context: Context,
        type: String,
        appWidgetId: Int,
        islamicDateText: String,
        leftOrLastTimeText: String,
        location: String,
        bgImageRes: String,
        map: Map<*, *>?,
    ) {
        PendingIntentFactory.scope().launch {
            val widgetSize = WidgetSize.LARGE.key
            // 最终使用的布局（large_03）
            val views = RemoteViews(
                context.packageName, R.layout.appwidget_layout_prayer_large_03
            )

            // The grid gets its items from the RemoteViewsService started by this intent, not from
            // views set here.
            views.setRemoteAdapter(
                R.id.appwidgetPrayerGridView,
                Intent(context, PrayerLarge03GridViewService::class.java),
            )

            // 点击 PendingIntent（交给 GridView + 根布局）
            val pending = PendingIntentFactory.createPendingIntent(
                context,
                widgetSize,
                type,
                appWidgetId,
                "prayer"
            )

            // 设置 GridView 的 item 点击模板
            views.setPendingIntentTemplate(R.id.appwidgetPrayerGridView, pending)

            // 同时给根布局也挂一个点击
            views.setOnClickPendingIntent(R.id.appwidgetPrayerLargeRoot, pending)

            // 1. 顶部当前祷告
            val currentPrayerEntity = getCurrentPrayer() ?: return@launch

            views.setTextViewText(
                R.id.appWidgetTextViewPrayerName,
                currentPrayerEntity.name
            )
            views.setTextViewText(
                R.id.appWidgetTextViewPrayerTime,
                formatTime(currentPrayerEntity.time)
            )

            val iconSize = PendingIntentFactory.dpToPx(context, 19f).toInt()
            val iconBitmap = loadIconBitmap(
                context,
                currentPrayerEntity.iconRes,
                iconSize
            )
            views.setImageViewBitmap(R.id.appWidgetImageView, iconBitmap)

            // 背景图 250x250，radius 20dp
            val w = PendingIntentFactory.dpToPx(context, 250f).toInt()
            val h = PendingIntentFactory.dpToPx(context, 250f).toInt()
            val radiusPx = PendingIntentFactory.dpToPx(context, 20f).toInt()

            val bm = loadBackgroundBitmap(
                context,
                bgImageRes,
                w,
                h,
                radiusPx
            )
            views.setImageViewBitmap(R.id.appWidgetIvBg, bm)

            // 2. 底部两个位置
            val afterCurrent = getPrayersAfterCurrent() // 见下方
            // The first prayer after the current one fills the "next" row.
            val next1 = afterCurrent.firstOrNull()

            if (next1 != null) {
                // 当前天还有后续祷告
                val strNextPrayer = map?.get("strNextPrayer") as? String
                views.setViewVisibility(R.id.appWidgetNextRl, View.VISIBLE)
                views.setTextViewText(R.id.appWidgetTv1Name, strNextPrayer)
                views.setTextViewText(R.id.appWidgetTv1Title, next1.name)
                views.setTextViewText(R.id.appWidgetTv1Time, formatTime(next1.time))
            } else {
                // 当前天后面没有
                views.setViewVisibility(R.id.appWidgetNextRl, View.INVISIBLE)
            }

            // A size above 1 means at least one more prayer follows next1; only then is the
            // upcoming title shown, with its text from the map.
            if (afterCurrent.size > 1) {
                val strUpcomingPrayer = map?.get("strUpcomingPrayer") as? String
                views.setViewVisibility(R.id.appWidgetTvTitle, View.VISIBLE)
                views.setTextViewText(R.id.appWidgetTvTitle, strUpcomingPrayer)
            } else {
                views.setViewVisibility(R.id.appWidgetTvTitle, View.INVISIBLE)
            }

            val manager = AppWidgetManager.getInstance(context)
            manager.updateAppWidget(appWidgetId, views)
            // 通知 GridView 数据更新
            manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.appwidgetPrayerGridView)
        }
    }

    /**
     * Returns the entries of upcomingPrayerList after getNextPrayer(), matched by id. For a list
     * of 5 with the next prayer at index 2, it returns indices 3 and 4. If the next prayer is
     * last, idx + 1 equals size and the result is empty. An empty list gives idx -1, so idx + 1 is
     * 0, which equals size, and the result is also empty.
     */
    private fun getPrayersAfterNext(): List<HomeWidgetPrayerEntity> {
        val list = upcomingPrayerList
        val next = getNextPrayer()
        val idx = list.indexOfFirst { it.id == next.id }
        // 找不到时 idx 为 -1，返回整个列表
        return if (idx + 1 != list.size) {
            list.subList(idx + 1, list.size)
        } else {
            emptyList()
        }
    }

    /**
     * Works like getPrayersAfterNext but on prayerList and getCurrentPrayer(). Both updateSmall
     * and updateLarge build their rows from it.
     */
    fun getPrayersAfterCurrent(): List<HomeWidgetPrayerEntity> {
        val list = prayerList
        val current = getCurrentPrayer()

        // When there is no current prayer, each id is compared with null. Unless an entry's id is
        // null, nothing matches and idx is -1.
        val idx = list.indexOfFirst { it.id == current?.id }
        // 找不到时 idx 为 -1，返回整个列表
        if (idx + 1 == list.size) return emptyList()

        // For a list of 6 with the current prayer at index 1, subList(2, 6) returns the four later
        // prayers.
        return list.subList(idx + 1, list.size)
    }
}
