// Stand-in for the mediation SDK's EventReporter (outside code, not served by any registry): logs each tracking event with its values.
package com.bytedance.sdk.openadsdk.mediation.event;

import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.api.AdAdapterData;
import com.bytedance.sdk.openadsdk.mediation.api.AdError;
import com.bytedance.sdk.openadsdk.mediation.core.base.AdInfo;

import java.util.Arrays;

public class EventReporter {
    private static void log(String event, Object... values) { Log.d("EventReporter", event + Arrays.toString(values)); }

    public static void reportAdType(String adType) { log("ad_type", adType); }

    public static void reportShowFail(AdInfo ad, AdAdapterData data, AdError error, int a, int path, String stack) { log("show_fail", ad, data, error, a, path, stack); }

    public static void reportShow(AdInfo ad, AdAdapterData data, int path, String stack, String pangleStack, boolean repeat) { log("show", ad, data, path, stack, pangleStack, repeat); }

    public static void reportCallback(AdInfo ad, AdAdapterData data, int type, int rejected, int path, String stack) { log("callback", ad, data, type, rejected, path, stack); }

    public static void reportClick(AdInfo ad, AdAdapterData data, int path, String stack, String pangleStack, boolean repeat) { log("click", ad, data, path, stack, pangleStack, repeat); }

    public static void reportRewardVerify(AdInfo ad, AdAdapterData data, int path, String stack, int reason, int error, String msg) { log("reward_verify", ad, data, path, stack, reason, error, msg); }
}
