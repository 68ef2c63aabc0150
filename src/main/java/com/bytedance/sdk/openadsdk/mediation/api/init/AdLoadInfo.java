package com.bytedance.sdk.openadsdk.mediation.api.init;

/**
 * One preload request: the ad unit to load.
 */
public class AdLoadInfo {
    private final String adUnitId;

    public AdLoadInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
