// Stand-in for the Pangle SDK's PAGNativeAdLoadCallback (outside code, not served by any registry): the outcome of a load.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public interface PAGNativeAdLoadCallback {
    void onError(PAGErrorModel error);

    void onAdLoaded(PAGNativeAd ad);
}
