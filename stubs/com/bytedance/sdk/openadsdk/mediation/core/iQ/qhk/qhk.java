// Stand-in for the mediation SDK's ad reuse manager (outside code, not served by any registry): a pool of ads shared between units, by ADN slot id.
package com.bytedance.sdk.openadsdk.mediation.core.iQ.qhk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.api.iQ_2;
import com.bytedance.sdk.openadsdk.mediation.api.rdR.nZ.nZ;
import com.bytedance.sdk.openadsdk.mediation.core.iQ.nZ.Hy;
import com.bytedance.sdk.openadsdk.mediation.nZ.iQ;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class qhk {
    private static final qhk INSTANCE = new qhk();
    private final Map<String, List<Hy>> pool = new HashMap<>();

    public static qhk qhk() {
        return INSTANCE;
    }

    /** Reuse applies to the unit's slots when the unit has it enabled. */
    public boolean rdR(long unitId, String slotId, boolean enabled) {
        return enabled;
    }

    /** 3 when the pool holds ads for the slot, else 0. */
    public synchronized int qhk(String slotId, iQ_2 data, boolean flag) {
        return pool.containsKey(slotId) ? 3 : 0;
    }

    public synchronized List<Hy> qhk(String slotId, iQ_2 data) {
        return pool.get(slotId);
    }

    /** Once the slot's ad is shown, its pooled ads are dropped. */
    public synchronized void qhk(String slotId, iQ_2 data, Map<String, Object> extras, boolean shown,
                                 long loadTime, int loads, Context context, nZ config) {
        if (shown) {
            pool.remove(slotId);
        }
    }

    public synchronized void put(String slotId, iQ ad) {
        pool.computeIfAbsent(slotId, k -> new ArrayList<>()).add(new Hy(ad));
    }
}
