// Stand-in for the mediation SDK's event reporter (outside code, not served by any registry): logs each event.
package com.bytedance.sdk.openadsdk.mediation.QJP;

import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.api.iQ_2;
import com.bytedance.sdk.openadsdk.mediation.api.qhk_2;
import com.bytedance.sdk.openadsdk.mediation.nZ.iQ;

import java.util.Arrays;
import java.util.List;

public class QJP {
    private static void log(Object... event) {
        Log.d("PAGMediationEvent", Arrays.toString(event));
    }

    public static void nZ(String adType) {
        log("ad_type", adType);
    }

    public static void nZ(iQ_2 data, String chainId) {
        log("show_start", chainId);
    }

    public static void qhk(List<iQ> ads, iQ_2 data) {
        log("show_fail", ads);
    }

    public static void qhk(iQ ad, iQ_2 data, boolean reuse) {
        log("show_view", ad, reuse);
    }

    public static void qhk(iQ ad, iQ_2 data, int type, String stack, boolean repeat) {
        log("show", ad, type, stack, repeat);
    }

    public static void nZ(iQ ad, iQ_2 data, int type, String stack, boolean repeat) {
        log("click", ad, type, stack, repeat);
    }

    public static void qhk(iQ ad, iQ_2 data, qhk_2 error, int type, int path, String stack) {
        log("show_error", ad, error.code, type, path, stack);
    }
}
