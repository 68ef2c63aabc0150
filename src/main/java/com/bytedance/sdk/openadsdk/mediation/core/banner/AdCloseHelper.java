/*
 * Logs the closed ad's network slot id and its platform name at debug level, under the
 * PAGMediationSDK tag. A null ad info logs nothing.
 */
package com.bytedance.sdk.openadsdk.mediation.core.banner;

import com.bytedance.sdk.openadsdk.mediation.core.base.AdInfo;
import com.bytedance.sdk.openadsdk.mediation.network.AdNetworkPlatform;
import com.bytedance.sdk.openadsdk.mediation.util.LogUtil;

/**
 * Close bookkeeping shared by the adapters: logs which ad was closed.
 */
public class AdCloseHelper {
    public static void onClose(AdInfo adInfo) {
        if (adInfo != null) {
            LogUtil.logDebug("PAGMediationSDK", "close adSlotId：" + adInfo.getAdNetworkSlotId() + ", adType: " + AdNetworkPlatform.nameOf(adInfo.getAdNetworkPlatformId()));
        }
    }
}
