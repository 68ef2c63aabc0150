// Stand-in for the mediation SDK's RewardedAdRequestCallback (outside code, not served by any registry): the app's load callback.
package com.bytedance.sdk.openadsdk.mediation.api.init.listener.reward;

import com.bytedance.sdk.openadsdk.mediation.api.AdError;

public interface RewardedAdRequestCallback {
    void onSuccess();
    void onFail(AdError error);
}
