// Stand-in for the app stats library's DebugLog (outside code, not served by any registry): a debug log line.
package com.app.lib.stats.report.log;

import android.util.Log;

public class DebugLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
