// Replacement for the maker's download library DownloadLog (outside code, not served by any registry): debug log line.
package lib.common.base.download.log.printer

import android.util.Log

object DownloadLog {
    fun print(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
