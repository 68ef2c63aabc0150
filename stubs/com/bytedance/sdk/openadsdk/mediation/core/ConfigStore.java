// Stand-in for the mediation SDK's ConfigStore (outside code, not served by any registry): holds the SDK config given at init.
package com.bytedance.sdk.openadsdk.mediation.core;

import org.json.JSONObject;

public class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();
    private JSONObject sdkConfig;

    public static ConfigStore getInstance() { return INSTANCE; }

    public void setSdkConfig(JSONObject sdkConfig) { this.sdkConfig = sdkConfig; }

    public JSONObject getSdkConfig() { return sdkConfig; }
}
