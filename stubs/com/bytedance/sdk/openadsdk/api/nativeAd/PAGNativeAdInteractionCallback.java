// Stand-in for the Pangle SDK's PAGNativeAdInteractionCallback (outside code, not served by any registry): events of a shown ad.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public interface PAGNativeAdInteractionCallback {
    void onAdClicked();

    void onAdShowed();

    void onAdShowFailed(PAGErrorModel error);

    void onAdDismissed();
}
