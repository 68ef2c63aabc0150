// Stand-in for the mediation SDK's ShowCpmRecorder (outside code, not served by any registry): logs the cpm of a show.
package com.bytedance.sdk.openadsdk.mediation.core.stats;

import android.util.Log;

public class ShowCpmRecorder {
    private static final ShowCpmRecorder INSTANCE = new ShowCpmRecorder();

    public static ShowCpmRecorder getInstance() { return INSTANCE; }

    public void record(int adType, String cpm) { Log.d("ShowCpmRecorder", "adType " + adType + " cpm " + cpm); }
}
