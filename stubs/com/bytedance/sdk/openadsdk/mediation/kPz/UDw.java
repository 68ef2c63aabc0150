// Stand-in for the mediation SDK's banner readiness check (outside code, not served by any registry): ready while nothing was handed out and a loaded ad is ready.
package com.bytedance.sdk.openadsdk.mediation.kPz;

import com.bytedance.sdk.openadsdk.mediation.api.iQ_2;
import com.bytedance.sdk.openadsdk.mediation.core.Bp.mDV;
import com.bytedance.sdk.openadsdk.mediation.nZ.iQ;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class UDw {
    public static boolean qhk(List<iQ> loaded, List<iQ> shown, String unit, iQ_2 data, boolean handedOut,
                              AtomicBoolean destroyed, long unitId, boolean reuse, List<mDV> positions, String chainId) {
        if (handedOut || destroyed.get()) {
            return false;
        }
        for (iQ ad : loaded) {
            if (ad.isReady(unitId) && !ad.isHasShown()) {
                return true;
            }
        }
        return false;
    }
}
