// Stand-in for the mediation SDK's ShowReporter (outside code, not served by any registry): logs the shown network slot of a unit.
package com.bytedance.sdk.openadsdk.mediation.core.report;

import android.util.Log;

public class ShowReporter {
    private static final ShowReporter INSTANCE = new ShowReporter();

    public static ShowReporter getInstance() { return INSTANCE; }

    public void report(long adUnitId, String adNetworkSlotId) { Log.d("ShowReporter", adUnitId + " showed " + adNetworkSlotId); }
}
