/*
 * Renders the styled prayer widget in three sizes and switches each to an orange layout when the
 * prayer is current, or when an id-6 entry's end time has passed; that case also forces the
 * progress bar to 100. Large and medium bind a size-specific grid service, share one open-app
 * PendingIntent for grid items and the root, and show the time text, Islamic date and an optional
 * location. They then update the widget and notify the grid. Small has no grid: it fills up to
 * four text rows from getOtherPrayers, shows the passed entry, and splits the time text into a
 * time part and a title with extractTime and stripTimeAndName. Each size that renders finishes by
 * calling WidgetRefresher.refresh.
 */
package app.widget.prayer;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.sylalor.athkar.R;
import com.sylalor.athkar.home_widget.entity.HomeWidgetPrayerEntity;
import com.sylalor.athkar.home_widget.service.PrayerLarge02GridViewService;
import com.sylalor.athkar.home_widget.service.PrayerMedium02GridViewService;

import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Map;

import app.feature.common.widget.WidgetSize;
import app.feature.homewidget.appwidget.intent.PendingIntentFactory;
import app.feature.homewidget.appwidget.refresh.WidgetRefresher;

public final class PrayerWidgetStyled extends PrayerWidgetBase {

    /**
     * The class declares no fields of its own; shared prayer data is read through the inherited
     * getters.
     */
    public static final PrayerWidgetStyled INSTANCE = new PrayerWidgetStyled();

    @Override
    public void updateLarge(Context context, String type, int appWidgetId, String islamicDateText, String leftOrLastTimeText, String location, String bgImageRes, Map<?, ?> map) {
        // When there is no current prayer, the method returns before building views or calling
        // WidgetRefresher, so the previously pushed views stay on screen.
        HomeWidgetPrayerEntity currentPrayer = getCurrentPrayer();
        if (currentPrayer == null) {
            return;
        }

        boolean isCurrent = currentPrayer.isCurrent();
        // Truncated to a whole percentage; for example, progress 0.999 gives 99.
        int progressValue = (int) (currentPrayer.getProgress() * 100);
        // id 为 6 的时刻结束后，视为当前并填满进度
        if (currentPrayer.getId() == 6 && System.currentTimeMillis() > currentPrayer.getEndTime()) {
            // This check uses getEndTime(), not getTime() as the basic widget does.
            isCurrent = true;
            progressValue = 100;
        }

        String size = WidgetSize.LARGE.getKey();

        // The layout is chosen after the override, because isCurrent may have been reassigned
        // there. Both layouts need every view id set below, since the same setters apply to
        // whichever one is inflated.
        int layoutId =
                (!isCurrent) ? R.layout.appwidget_layout_prayer_large_02 :
                R.layout.appwidget_layout_prayer_large_02_orange;

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        // The large-02 service feeds the grid here; the basic widget uses a different service
        // class.
        Intent serviceIntent = new Intent(context, PrayerLarge02GridViewService.class);
        //远程设置服务
        remoteViews.setRemoteAdapter(R.id.appwidgetPrayerGridView, serviceIntent);

        //点击事件
        PendingIntent openAppIntent =
                PendingIntentFactory.createPendingIntent(
                        context, size, type, appWidgetId, "prayer");
        remoteViews.setPendingIntentTemplate(R.id.appwidgetPrayerGridView, openAppIntent);

        // 支持点击空白区域，触发打开app
        remoteViews.setOnClickPendingIntent(R.id.appwidgetPrayerLargeRoot, openAppIntent);

        // 标题和伊斯兰教历
        remoteViews.setTextViewText(R.id.appwidgetPrayerTitle, leftOrLastTimeText);
        // Unlike the basic widget, the title shows the time text and the date goes to its own
        // calendar view.
        remoteViews.setTextViewText(R.id.appWidgetTextViewCalendar, islamicDateText);

        // location must be non-null because length() is called; an empty string leaves whatever
        // text the layout already holds.
        if (location.length() > 0) {
            remoteViews.setTextViewText(R.id.appWidgetTextViewLocation, location);
        }

        //间隔时间进度
        remoteViews.setProgressBar(R.id.appWidgetProgressBar, 100, progressValue, false);

        //更新 App Widget
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // The widget is updated before the grid is notified, so the notice reaches the adapter
        // that was just installed.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

        //刷新 gridview 数据
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.appwidgetPrayerGridView);

        // Reached only when views were pushed, because of the early return above.
        WidgetRefresher.INSTANCE.refresh(context.getApplicationContext());
    }

    @Override
    public void updateMedium(Context context, String type, int appWidgetId, String islamicDateText, String leftOrLastTimeText, String leftOrLastTimeTextForSmall, String location, String bgImageRes, Map<?, ?> map) {
        // 优先展示小窗时间
        String lastTimeText =
                !StringsKt.isBlank(leftOrLastTimeTextForSmall) ? leftOrLastTimeTextForSmall :
                        leftOrLastTimeText;

        // The lastTimeText above prefers the small-window text; isBlank counts whitespace-only
        // text as blank, so "  " falls back to leftOrLastTimeText. This method has no null check
        // on the current prayer, unlike updateLarge.
        HomeWidgetPrayerEntity currentPrayer = requireCurrentPrayer();
        boolean isCurrent = currentPrayer.isCurrent();
        int progressValue = (int) (currentPrayer.getProgress() * 100);
        // id 为 6 的时刻结束后，视为当前并填满进度
        if (currentPrayer.getId() == 6 && System.currentTimeMillis() > currentPrayer.getEndTime()) {
            isCurrent = true;
            progressValue = 100;
        }

        String size = WidgetSize.MEDIUM.getKey();
        // The same rule as large: orange when the entry is current or after the id-6 override,
        // otherwise the plain medium layout.
        int layoutId =
                (!isCurrent) ? R.layout.appwidget_layout_prayer_medium_02 :
                R.layout.appwidget_layout_prayer_medium_02_orange;
        RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(), layoutId);
        Intent serviceIntent = new Intent(context, PrayerMedium02GridViewService.class);
        // 远程设置服务
        remoteViews.setRemoteAdapter(R.id.appwidgetPrayerGridView, serviceIntent);
        // item 点击事件
        PendingIntent openAppIntent =
                PendingIntentFactory.createPendingIntent(
                        context, size, type, appWidgetId, "prayer");

        remoteViews.setPendingIntentTemplate(R.id.appwidgetPrayerGridView, openAppIntent);

        // 支持点击空白区域，触发打开app
        remoteViews.setOnClickPendingIntent(R.id.appwidgetPrayerMediumRoot, openAppIntent);

        // 最后时间或者下次间隔时间
        remoteViews.setTextViewText(R.id.appwidgetPrayerLast, lastTimeText);
        // 伊斯兰教历
        remoteViews.setTextViewText(R.id.appWidgetTextViewCalendar, islamicDateText);

        // 当前位置
        if (location.length() > 0) {
            // Skipped for an empty location, as in updateLarge.
            remoteViews.setTextViewText(R.id.appWidgetTextViewLocation, location);
        }
        // 进度条
        remoteViews.setProgressBar(R.id.appWidgetProgressBar, 100, progressValue, false);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // 刷新整个appWidgetView
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

        // 刷新 gridview 数据
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.appwidgetPrayerGridView);

        WidgetRefresher.INSTANCE.refresh(context.getApplicationContext());
    }

    @Override
    public void updateSmall(Context context, String type, int appWidgetId, String leftOrLastTimeText, String leftOrLastTimeTextForSmall, Bitmap bitmap, HomeWidgetPrayerEntity prayerEntity, String bgImageRes, Map<?, ?> map) {
        // 优先展示小窗时间
        String lastTimeText =
                !StringsKt.isBlank(leftOrLastTimeTextForSmall) ? leftOrLastTimeTextForSmall :
                        leftOrLastTimeText;
        // isCurrent comes from the inherited current prayer, while progress and the id-6 check
        // below read the passed prayerEntity, so the two sources can differ.
        HomeWidgetPrayerEntity currentPrayer = requireCurrentPrayer();
        boolean isCurrent = currentPrayer.isCurrent();

        // Uses the passed entity's progress as a truncated percentage, not the current prayer's
        // progress.
        int progressValue = (int) (prayerEntity.getProgress() * 100);
        // id 为 6 的时刻结束后，视为当前并填满进度
        if (prayerEntity.getId() == 6 && System.currentTimeMillis() > prayerEntity.getEndTime()) {
            // Because the test reads prayerEntity's end time, the orange layout can be chosen even
            // when the inherited current prayer is not current.
            isCurrent = true;
            progressValue = 100;
        }

        String size = WidgetSize.SMALL.getKey();
        int layoutId =
                (!isCurrent) ? R.layout.appwidget_layout_prayer_small_02 :
                R.layout.appwidget_layout_prayer_small_02_orange;

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        // item 点击事件
        PendingIntent openAppIntent =
                PendingIntentFactory.createPendingIntent(
                        context, size, type, appWidgetId, "prayer");
        remoteViews.setOnClickPendingIntent(
                R.id.appwidgetPrayerSmallRoot, openAppIntent);
        // 其余时刻列表，最多四项
        List<HomeWidgetPrayerEntity> others = getOtherPrayers();
        // getOrNull returns null past the end of the list. With two others, only rows 1 and 2 are
        // set, and rows 3 and 4 keep the layout's text.
        HomeWidgetPrayerEntity pe0 = CollectionsKt.getOrNull(others, 0);
        if (pe0 != null) {
            // Each row reads as the name, a space, then the base class's formatted time.
            remoteViews.setTextViewText(R.id.appWidgetTextView1, pe0.getName() + " " + formatTime(pe0.getTime()));
        }
        HomeWidgetPrayerEntity pe1 = CollectionsKt.getOrNull(others, 1);
        if (pe1 != null) {
            remoteViews.setTextViewText(R.id.appWidgetTextView2, pe1.getName() + " " + formatTime(pe1.getTime()));
        }
        HomeWidgetPrayerEntity pe2 = CollectionsKt.getOrNull(others, 2);
        if (pe2 != null) {
            remoteViews.setTextViewText(R.id.appWidgetTextView3, pe2.getName() + " " + formatTime(pe2.getTime()));
        }
        HomeWidgetPrayerEntity pe3 = CollectionsKt.getOrNull(others, 3);
        if (pe3 != null) {
        remoteViews.setTextViewText(R.id.appWidgetTextView4, pe3.getName() + " " + formatTime(pe3.getTime()));
        }
        // 传入时刻的名称与时间
        remoteViews.setTextViewText(R.id.appWidgetTextView5, prayerEntity.getName());
        // The fifth row always shows the passed entity, with its name and time in separate views.
        remoteViews.setTextViewText(R.id.appWidgetTextView5Time, formatTime(prayerEntity.getTime()));

        // 当前小窗口相关
        String smallTimeText = extractTime(lastTimeText);
        // The time view gets only the extracted time, and the title view gets the remaining text
        // with the entity's name removed.
        String smallTitleText = stripTimeAndName(lastTimeText, prayerEntity.getName());
        remoteViews.setTextViewText(R.id.appwidgetPrayerTime, smallTimeText);
        remoteViews.setTextViewText(R.id.appwidgetPrayerLast, smallTitleText);

        // 设置进度条
        remoteViews.setProgressBar(R.id.appwidgetPrayerProgressBar, 100, progressValue, false);

        // 更新整个 appWidgetView
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews);

        WidgetRefresher.INSTANCE.refresh(context.getApplicationContext());
    }

    /**
     * The bracket is a single character class that holds digits, colons and brace characters, so
     * the search returns the first run of those characters from index 0. For example, "in 01:25
     * left" gives "01:25". When nothing matches, the result is "".
     */
    public final String extractTime(String timeString) {
        Regex regex = new Regex("[\\d{1}:\\d{1}]+");
        MatchResult matchResult = regex.find(timeString, 0);
        String value = "";
        if (matchResult != null) {
            value = matchResult.getValue();
            if (value == null) {
                value = "";
            }
        }
        return value;
    }

    /**
     * Removes every case-sensitive occurrence of the extracted time, then of name, without
     * trimming. For example, ("Isha in 01:25", "Isha") gives " in ".
     */
    public final String stripTimeAndName(String timeString, String name) {
        String r = StringsKt.replace(timeString, extractTime(timeString), "", false);
        return StringsKt.replace(r, name, "", false);
    }

    /**
     * current comes from getUpcomingPrayerList(), while the list comes from getPrayerList().
     * remove drops only the first entry equal to current by equals, and leaves the list unchanged
     * when nothing matches.
     */
    public final List<HomeWidgetPrayerEntity> getOtherPrayers() {
        // When the upcoming list is empty, current is null and remove below looks for a null
        // element.
        HomeWidgetPrayerEntity current = CollectionsKt.firstOrNull(getUpcomingPrayerList());
        // toMutableList makes a new list, so the removal below does not alter the list the base
        // class returns.
        List<HomeWidgetPrayerEntity> others = CollectionsKt.toMutableList(getPrayerList());
        // With five entries and a match, four remain, which fills the four rows in updateSmall;
        // entries beyond index 3 are not shown there.
        others.remove(current);
        return others;
    }


}
