/*
 * Renders the basic prayer home-screen widget in three sizes by building RemoteViews from fixed
 * layouts and pushing them through AppWidgetManager. Large and medium share one flow: a grid bound
 * to a size-specific RemoteViewsService, one PendingIntent used both as the grid item template and
 * as the root click, the Islamic date as the title, then a full update followed by a data-changed
 * notice for the grid. Small has no grid and draws one entry directly: its icon, formatted time,
 * name and a 0-100 progress bar. Only small then calls WidgetRefresher.refresh.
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
import com.sylalor.athkar.home_widget.service.PrayerLargeGridViewService;
import com.sylalor.athkar.home_widget.service.PrayerMediumGridViewService;

import java.util.Map;

import app.feature.common.widget.WidgetSize;
import app.feature.homewidget.appwidget.intent.PendingIntentFactory;
import app.feature.homewidget.appwidget.refresh.WidgetRefresher;

public final class PrayerWidgetBasic extends PrayerWidgetBase {

    /**
     * The class declares no fields of its own, and each update builds fresh RemoteViews, so this
     * one instance serves every widget id.
     */
    public static final PrayerWidgetBasic INSTANCE = new PrayerWidgetBasic();

    @Override
    public void updateLarge(Context context, String type, int appWidgetId, String islamicDateText
            , String leftOrLastTimeText, String location, String bgImageRes, Map<?, ?> map) {
        // The size key is passed with type and appWidgetId to PendingIntentFactory to build the
        // tap intent, so each size must use its own key.
        String size = WidgetSize.LARGE.getKey();
        // large 和 medium 使用 gridview 逻辑
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.appwidget_layout_prayer_large_01);
        // The adapter intent names the large grid service; the launcher binds that service to fill
        // the grid's cells, so the medium method must name its own service.
        Intent serviceIntent = new Intent(context, PrayerLargeGridViewService.class);
        // 远程设置服务
        remoteViews.setRemoteAdapter(R.id.appwidgetPrayerGridView, serviceIntent);
        // item 点击事件
        PendingIntent openAppIntent =
                PendingIntentFactory.createPendingIntent(
                        context, size, type, appWidgetId,
                        "prayer");
        // Grid cells cannot each carry a PendingIntent, so the platform merges this template with
        // each cell's fill-in intent; reusing openAppIntent makes a cell tap and a root tap open
        // the same target.
        remoteViews.setPendingIntentTemplate(R.id.appwidgetPrayerGridView, openAppIntent);

        // 支持点击空白区域，触发打开app
        remoteViews.setOnClickPendingIntent(R.id.appwidgetPrayerLargeRoot, openAppIntent);
        // 标题
        remoteViews.setTextViewText(R.id.appwidgetPrayerTitle, islamicDateText);

        // Order matters: updateAppWidget installs the new views and adapter first, and only then
        // does notifyAppWidgetViewDataChanged make the service reload, so the grid does not keep
        // cached items from the last update.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // 刷新整个 app widget view
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

        // 刷新 gridview 数据
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.appwidgetPrayerGridView);
    }

    /**
     * Same flow as updateLarge, but with the medium layout, the medium grid service and the medium
     * root view id.
     */
    @Override
    public void updateMedium(Context context, String type, int appWidgetId, String islamicDateText,
            String leftOrLastTimeText, String leftOrLastTimeTextForSmall, String location, String bgImageRes, Map<?, ?> map) {
        String size = WidgetSize.MEDIUM.getKey();
        // large 和 medium 使用 gridview 逻辑
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.appwidget_layout_prayer_medium_01);
        Intent serviceIntent = new Intent(context, PrayerMediumGridViewService.class);
        // 远程设置服务
        remoteViews.setRemoteAdapter(R.id.appwidgetPrayerGridView, serviceIntent);
        // item 点击事件
        PendingIntent openAppIntent =
                PendingIntentFactory.createPendingIntent(
                        context, size, type, appWidgetId, "prayer");
        remoteViews.setPendingIntentTemplate(R.id.appwidgetPrayerGridView, openAppIntent);

        // 支持点击空白区域，触发打开app
        remoteViews.setOnClickPendingIntent(R.id.appwidgetPrayerMediumRoot, openAppIntent);
        // 标题
        remoteViews.setTextViewText(R.id.appwidgetPrayerTitle, islamicDateText);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // 刷新整个 app widget view
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

        // 刷新 gridview 数据
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.appwidgetPrayerGridView);
    }

    @Override
    public void updateSmall(Context context, String type, int appWidgetId, String leftOrLastTimeText,
            String leftOrLastTimeTextForSmall, Bitmap bitmap, HomeWidgetPrayerEntity prayerEntity, String bgImageRes, Map<?, ?> map) {
        // The small layout has no grid, so no remote adapter or item template is set; only the
        // root click opens the app.
        String size = WidgetSize.SMALL.getKey();

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.appwidget_layout_prayer_small_01);
        // item 点击事件
        PendingIntent openAppIntent =
                PendingIntentFactory.createPendingIntent(
                        context, size, type, appWidgetId, "prayer");
        remoteViews.setOnClickPendingIntent(
                R.id.appwidgetPrayerSmallRoot, openAppIntent);

        //小部件只设置一个当前的ICON
        remoteViews.setImageViewBitmap(R.id.appwidgetPrayerIv, bitmap);

        //当前时刻的时间以及名称
        remoteViews.setTextViewText(R.id.appwidgetPrayerTime, formatTime(prayerEntity.getTime()));
        // prayerEntity must be non-null, because getTime, getName and getProgress are read from it
        // directly.
        remoteViews.setTextViewText(R.id.appwidgetPrayerName, prayerEntity.getName());

        // The bar shows getProgress() scaled to 0-100 and truncated. For example, 0.756 becomes 75,
        // not 76.
        int progressValue;
        // For id 6 or the current entry, the bar is forced full once the clock passes getTime().
        // For example, progress 0.4 gives 100 after that time and 40 before it. Other entries
        // always use the scaled progress.
        if (prayerEntity.getId() == 6 || prayerEntity.isCurrent()) {
            progressValue =
                    System.currentTimeMillis() > prayerEntity.getTime() ? 100 :
                    (int) (prayerEntity.getProgress() * 100);
        } else {
            progressValue = (int) (prayerEntity.getProgress() * 100);
        }


        // With max 100 and indeterminate false, progressValue is read as a percentage of the bar.
        remoteViews.setProgressBar(R.id.appwidgetPrayerProgressBar, 100, progressValue, false);

        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews);

        // Called with the application context, which outlives the context passed in.
        WidgetRefresher.INSTANCE.refresh(context.getApplicationContext());

    }
}
