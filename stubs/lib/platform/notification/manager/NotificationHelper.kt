// Replacement for the maker's notification library NotificationHelper (outside code, not served by any registry): posts a download progress notification and cancels it.
package lib.platform.notification.manager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import lib.platform.notification.model.NotificationInfo

class NotificationHelper private constructor() {
    private var shownTag: String? = null
    private var shownId = 0

    fun showProgress(context: Context, info: NotificationInfo, id: Int, tag: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(info.title)
            .setContentText(info.content.ifEmpty { info.sizeText })
            .setProgress(100, info.progress, false)
            .setOngoing(info.status == 0)
            .setOnlyAlertOnce(true)
            .build()
        manager.notify(tag, id, notification)
        shownTag = tag
        shownId = id
    }

    /** Cancels the notification shown last. */
    fun cancel(context: Context) {
        val tag = shownTag ?: return
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(tag, shownId)
        shownTag = null
    }

    companion object {
        private const val CHANNEL = "download"
        private val INSTANCE = NotificationHelper()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
