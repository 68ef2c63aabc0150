// Stand-in for the Pangle SDK's PAGInterstitialAdLoadCallback (outside code, not served by any registry): the outcome of a load.
package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public interface PAGInterstitialAdLoadCallback {
    void onError(PAGErrorModel error);

    void onAdLoaded(PAGInterstitialAd ad);
}
