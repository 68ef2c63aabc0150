// Replacement for the maker's tools library CommonUtils (outside code, not served by any registry): readable file sizes and the process's Application.
package lib.platform.tools.common.utils

import android.content.Context
import java.util.Locale

object CommonUtils {
    private val UNITS = arrayOf("B", "KB", "MB", "GB")

    /** For example 1536 gives "1.5 KB". */
    fun formatFileSize(size: Long): String {
        var value = size.toDouble()
        var unit = 0
        while (value >= 1024 && unit < UNITS.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, if (unit == 0) "%.0f %s" else "%.1f %s", value, UNITS[unit])
    }

    /** The Application of this process, as the framework's ActivityThread holds it. */
    fun getAppContext(): Context = Class.forName("android.app.ActivityThread")
        .getMethod("currentApplication").invoke(null) as Context
}
