/*
 * Writes info and error messages to the Android log under one tag, gated by the shared LogConfig
 * flag.
 */
package logging;

import android.text.TextUtils;
import android.util.Log;
import config.LogConfig;

public final class OmidLogger {

    private static final String LOG_TAG = "OMIDLIB";

    public static void logInfo(final String message) {
        if (LogConfig.loggingEnabled && !TextUtils.isEmpty(message)) {
            Log.i(LOG_TAG, message);
        }
    }

    // An exception is logged even when logging is disabled.
    public static void logError(final String message, final Exception e) {
        // Because && binds before ||, a non-null exception is logged even when the message is
        // empty.
        if (LogConfig.loggingEnabled && !TextUtils.isEmpty(message) || e != null) {
            Log.e(LOG_TAG, message, e);
        }
    }
}
