// Stand-in for the mediation SDK's show reporter (outside code, not served by any registry): logs the unit and ADN slot shown.
package com.bytedance.sdk.openadsdk.mediation.core.QJP;

import android.util.Log;

public class UDw {
    private static final UDw INSTANCE = new UDw();

    public static UDw qhk() {
        return INSTANCE;
    }

    public void nZ(long unitId, String slotId) {
        Log.d("PAGMediationReport", "show_report " + unitId + " " + slotId);
    }
}
