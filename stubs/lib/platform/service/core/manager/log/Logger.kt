// Replacement for the maker's service library Logger (outside code, not served by any registry): debug log line.
package lib.platform.service.core.manager.log

import android.util.Log

object Logger {
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
