// Stand-in for the mediation SDK's api.MediationAdSlot (outside code, not served by any registry): a slot with its extra map.
package com.bytedance.sdk.openadsdk.mediation.api;

import java.util.HashMap;
import java.util.Map;

public class MediationAdSlot {
    private final Map<String, Object> extraMap = new HashMap<>();

    public Map<String, Object> getExtraMap() { return extraMap; }
}
