/*
 * Wraps android.util.Log behind a global on/off switch and a minimum-priority threshold. Every
 * output method first returns when the switch is off, then drops null input, then writes only when
 * the threshold is at or below that call's Android priority. Logging stays off until enable()
 * runs, which also lowers the threshold from INFO to DEBUG; setLogLevel can move the threshold on
 * its own. The varargs overloads join their arguments into one message through buildMessage, and
 * info, debug and error use the fixed tag "Logger".
 */
package com.bytedance.sdk.openadsdk.mediation.util;

import android.util.Log;

public class LogUtil {
    /**
     * Starts false, so nothing is logged until enable() is called; every public output method
     * checks it first.
     */
    private static boolean enabled;
    public static boolean enabledFlag = true;


    /**
     * Minimum Android priority that gets written. Android's constants rise VERBOSE 2, DEBUG 3,
     * INFO 4, WARN 5, ERROR 6, so at INFO the debug and verbose calls are dropped while info, warn
     * and error pass.
     */
    private static int logLevel = Log.INFO;

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Accepts any int without a range check; a value above Log.ERROR, such as Log.ASSERT (7),
     * silences every method here, while Log.VERBOSE lets all of them through.
     */
    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * Appends each argument's toString followed by one space, and a null adds " null " before its
     * separator, so ("a", null, 5) gives "a  null  5 ". Null or empty input returns "".
     */
    private static String buildMessage(Object... objects) {
        if (objects == null || objects.length == 0) {
            return "";
        }
        StringBuilder msg = new StringBuilder();
        for (Object o : objects) {
            if (o != null) {
                msg.append(o.toString());
            } else {
                msg.append(" null ");
            }

            msg.append(" ");
        }
        return msg.toString();
    }


    public static void logDebug(String tag, Object... objects) {
        if (!isEnabled()) {
            return;
        }
        // Only a null array is rejected; an empty varargs call still reaches Log.d and logs an
        // empty message.
        if (objects == null) {
            return;
        }
        // Debug (3) passes only when the threshold is DEBUG or VERBOSE, which enable() provides.
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, buildMessage(objects));
        }
    }

    public static void logDebug(String tag, String msg, Throwable e) {
        if (!isEnabled()) {
            return;
        }
        //如果两个参数都为空则什么都不做
        if (msg == null && e == null) {
            return;
        }
        // A null msg with a non-null throwable gets past the check above and is still handed to
        // Log.d.
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, msg, e);
        }
    }


    public static void logDebug(String tag, String msg) {
        if (!isEnabled()) {
            return;
        }
        if (msg == null) {
            return;
        }
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }


    public static void logError(String tag, Object... objects) {
        if (!isEnabled()) {
            return;
        }
        if (objects == null) {
            return;
        }
        // ERROR is the highest priority tested here, so this passes for every standard threshold
        // from VERBOSE through ERROR.
        if (logLevel <= Log.ERROR) {
            Log.e(tag, buildMessage(objects));
        }
    }

    public static void logError(String tag, String msg, Throwable e) {
        if (!isEnabled()) {
            return;
        }
        if (msg == null && e == null) {
            return;
        }
        if (logLevel <= Log.ERROR) {
            Log.e(tag, msg, e);
        }
    }


    public static void logError(String tag, String msg) {
        if (!isEnabled()) {
            return;
        }
        if (msg == null) {
            return;
        }
        if (logLevel <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void logInfo(String tag, Object... objects) {
        if (!isEnabled()) {
            return;
        }
        if (objects == null) {
            return;
        }
        if (logLevel <= Log.INFO) {
            Log.i(tag, buildMessage(objects));
        }
    }

    public static void logInfo(String tag, String msg, Throwable e) {
        if (!isEnabled()) {
            return;
        }
        if (msg == null && e == null) {
            return;
        }
        if (logLevel <= Log.INFO) {
            Log.i(tag, msg, e);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (!isEnabled()) {
            return;
        }
        if (msg == null) {
            return;
        }
        if (logLevel <= Log.INFO) {
            Log.i(tag, msg);
        }
    }


    public static void logWarn(String tag, Object... objects) {
        if (!isEnabled()) {
            return;
        }
        if (objects == null) {
            return;
        }
        if (logLevel <= Log.WARN) {
            Log.w(tag, buildMessage(objects));
        }
    }

    public static void logWarn(String tag, String msg, Throwable e) {
        if (!isEnabled()) {
            return;
        }
        if (msg == null && e == null) {
            return;
        }
        if (logLevel <= Log.WARN) {
            Log.w(tag, msg, e);
        }
    }


    /**
     * Same checks as the other two-argument string overloads, at warn priority.
     */
    public static void warn(String tag, String msg) {
        if (!isEnabled()) {
            return;
        }
        if (msg == null) {
            return;
        }
        if (logLevel <= Log.WARN) {
            Log.w(tag, msg);
        }
    }


    public static void logVerbose(String tag, Object... objects) {
        if (!isEnabled()) {
            return;
        }
        if (objects == null) {
            return;
        }
        // Verbose (2) passes only after setLogLevel(Log.VERBOSE), since enable() stops at DEBUG.
        if (logLevel <= Log.VERBOSE) {
            Log.v(tag, buildMessage(objects));
        }
    }

    public static void logVerbose(String tag, String msg, Throwable e) {
        if (!isEnabled()) {
            return;
        }
        if (msg == null && e == null) {
            return;
        }
        if (logLevel <= Log.VERBOSE) {
            Log.v(tag, msg, e);
        }
    }

    /**
     * Delegates to logInfo under the fixed tag "Logger", so the null and level checks of that
     * overload apply after this enabled check.
     */
    public static void info(String msg) {
        if (!isEnabled()) {
            return;
        }
        String tag = "Logger";
        logInfo(tag, msg);
    }

    public static void debug(String msg) {
        if (!isEnabled()) {
            return;
        }
        String tag = "Logger";
        logDebug(tag, msg);
    }

    public static void error(String msg) {
        if (!isEnabled()) {
            return;
        }
        String tag = "Logger";
        logError(tag, msg);
    }

    /**
     * Replaces any level set earlier through setLogLevel with DEBUG; a later setLogLevel call
     * overrides it again.
     */
    public static void enable() {
        enabled = true;
        setLogLevel(Log.DEBUG);
    }
}
