// Stand-in for the mediation SDK's show report manager (outside code, not served by any registry): logs the unit's show.
package com.bytedance.sdk.openadsdk.mediation.core.QJP;

import android.util.Log;

public class mDV {
    private static final mDV INSTANCE = new mDV();

    public static mDV qhk() {
        return INSTANCE;
    }

    public void Bp(String unitId) {
        Log.d("PAGMediationReport", "show_start " + unitId);
    }

    public void nZ(String unitId) {
        Log.d("PAGMediationReport", "show " + unitId);
    }
}
