// Stand-in for the mediation SDK's RewardItem (outside code, not served by any registry): a reward with its custom data.
package com.bytedance.sdk.openadsdk.mediation.api.reward;

import java.util.Map;

public class RewardItem {
    private final Map<String, Object> customData;

    public RewardItem(Map<String, Object> customData) { this.customData = customData; }

    public Map<String, Object> getCustomData() { return customData; }
}
