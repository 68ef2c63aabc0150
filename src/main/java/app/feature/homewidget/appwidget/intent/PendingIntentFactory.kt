/*
 * Builds the PendingIntents through which a home widget opens MainActivity, with the tapped
 * widget's size, type, id and target as extras. It also holds a main-thread coroutine scope and a
 * dp-to-pixel helper.
 */
package app.feature.homewidget.appwidget.intent

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import com.sylalor.athkar.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object PendingIntentFactory {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun scope(): CoroutineScope = scope

    /** Opens MainActivity at [target], telling it which widget (size, type, id) was tapped. */
    @JvmStatic
    fun createPendingIntent(context: Context, size: String, type: String, appWidgetId: Int, target: String): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("size", size)
            .putExtra("type", type)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            .putExtra("target", target)
        // The widget id is the request code, so each widget keeps its own PendingIntent. A shared
        // code would let FLAG_UPDATE_CURRENT replace every widget's extras with the last ones set.
        return PendingIntent.getActivity(
            context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * For example, 48dp at density 2.0 gives 96.0, which is not rounded.
     */
    fun dpToPx(context: Context, dp: Float) = dp * context.resources.displayMetrics.density
}
