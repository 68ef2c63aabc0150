// Stand-in for the mediation SDK's network ad object (outside code, not served by any registry): the ad the stand-in network loaded for a unit.
package com.bytedance.sdk.openadsdk.mediation.core.base;

import com.bytedance.sdk.openadsdk.mediation.network.AdNetworkPlatform;

public class AdInfo {
    private final String adNetworkSlotId;
    private final int adNetworkPlatformId;
    private final int adType;
    private final String cpm;
    int shows;

    public AdInfo(String adNetworkSlotId, int adNetworkPlatformId, int adType, String cpm) {
        this.adNetworkSlotId = adNetworkSlotId;
        this.adNetworkPlatformId = adNetworkPlatformId;
        this.adType = adType;
        this.cpm = cpm;
    }

    public String getAdNetWorkName() { return AdNetworkPlatform.nameOf(adNetworkPlatformId); }
    public String getAdNetworkSlotId() { return adNetworkSlotId; }
    public int getAdNetworkPlatformId() { return adNetworkPlatformId; }
    public int getAdType() { return adType; }
    public String getCpm() { return cpm; }
    public boolean isShowListenRepeatOnce() { return shows > 1; }
    public boolean isClickListenRepeatOnce() { return false; }
    public boolean isClickListenRepeatPlayAgainOnce() { return false; }
}
