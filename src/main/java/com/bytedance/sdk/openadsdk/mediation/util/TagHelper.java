/*
 * Builds log tags of the form "PAGMediationSDK_<module>_" or "PAGMediationSDK_<module>_<action>_",
 * falling back to the bare prefix when the module is empty. composeTag and the string buildTag
 * give the same result, and the long overload turns an ad unit id into the module part.
 */
package com.bytedance.sdk.openadsdk.mediation.util;

import android.text.TextUtils;

public class TagHelper {
    private static final String TAG_PREFIX = "PAGMediationSDK_";

    /**
     * An empty module wins over the action: (null, "x") yields just the prefix, while ("m", "")
     * yields "PAGMediationSDK_m_".
     */
    public static String composeTag(String module, String action) {
        if (TextUtils.isEmpty(module)) {
            return defaultTag();
        }
        if (TextUtils.isEmpty(action)) {
            return buildTagForName(module);
        } else {
            return TAG_PREFIX + module + "_" + action + "_";
        }
    }

    public static String buildTagForName(String module) {
        if (TextUtils.isEmpty(module)) {
            return defaultTag();
        } else {
            return TAG_PREFIX + module + "_";
        }
    }

    public static String buildTag(String module, String action) {
        if (TextUtils.isEmpty(module)) {
            return defaultTag();
        }
        if (TextUtils.isEmpty(action)) {
            return buildTagForName(module);
        } else {
            return TAG_PREFIX + module + "_" + action + "_";
        }
    }

    /**
     * Tag for one ad unit: (123, "show_listen") gives "PAGMediationSDK_123_show_listen_".
     */
    public static String buildTag(long adUnitId, String action) {
        return buildTag(String.valueOf(adUnitId), action);
    }

    public static String defaultTag() {
        return TAG_PREFIX;
    }
}
