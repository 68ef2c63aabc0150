// Stand-in for the mediation SDK's ReportManager (outside code, not served by any registry): logs shows per unit.
package com.bytedance.sdk.openadsdk.mediation.core.report;

import android.util.Log;

public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() { return INSTANCE; }

    public void onShow(String adUnitId) { Log.d("ReportManager", "show " + adUnitId); }
}
