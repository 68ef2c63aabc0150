package com.bytedance.sdk.openadsdk.mtestsuite.ad;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

/**
 * Handed in by the caller of loadAd; told of each load and interaction event, with the error
 * for failures and null otherwise.
 */
public interface AdEventListener {
    void notifyLoad(String event, PAGErrorModel error);

    void notifyInteraction(String event, PAGErrorModel error);
}
