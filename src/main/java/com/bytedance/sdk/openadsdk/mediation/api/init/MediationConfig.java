package com.bytedance.sdk.openadsdk.mediation.api.init;

import org.json.JSONObject;

/**
 * Init config: the SDK settings handed to the config store, and whether init also starts the
 * adapter and config loaders.
 */
public class MediationConfig {
    private final JSONObject sdkConfig;
    private final boolean adapterInitEnabled;

    public MediationConfig(JSONObject sdkConfig, boolean adapterInitEnabled) {
        this.sdkConfig = sdkConfig;
        this.adapterInitEnabled = adapterInitEnabled;
    }

    public JSONObject getSdkConfig() {
        return sdkConfig;
    }

    public boolean isAdapterInitEnabled() {
        return adapterInitEnabled;
    }
}
