// Stand-in for the Pangle SDK's PAGRewardedAdLoadCallback (outside code, not served by any registry): the outcome of a load.
package com.bytedance.sdk.openadsdk.api.reward;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public interface PAGRewardedAdLoadCallback {
    void onError(PAGErrorModel error);

    void onAdLoaded(PAGRewardedAd ad);
}
