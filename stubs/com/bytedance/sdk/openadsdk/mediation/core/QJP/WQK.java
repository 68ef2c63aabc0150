// Stand-in for the mediation SDK's show tracker (outside code, not served by any registry): logs the unit and ADN slot shown.
package com.bytedance.sdk.openadsdk.mediation.core.QJP;

import android.util.Log;

public class WQK {
    private static final WQK INSTANCE = new WQK();

    public static WQK qhk() {
        return INSTANCE;
    }

    public void nZ(long unitId, String slotId) {
        Log.d("PAGMediationReport", "show_track " + unitId + " " + slotId);
    }
}
