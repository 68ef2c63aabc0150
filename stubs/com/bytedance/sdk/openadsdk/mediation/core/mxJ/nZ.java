// Stand-in for the mediation SDK's show CPM recorder (outside code, not served by any registry): logs the ad type and CPM shown.
package com.bytedance.sdk.openadsdk.mediation.core.mxJ;

import android.util.Log;

public class nZ {
    private static final nZ INSTANCE = new nZ();

    public static nZ qhk() {
        return INSTANCE;
    }

    public void qhk(int adType, double cpm) {
        Log.d("PAGMediationReport", "show_cpm " + adType + " " + cpm);
    }
}
