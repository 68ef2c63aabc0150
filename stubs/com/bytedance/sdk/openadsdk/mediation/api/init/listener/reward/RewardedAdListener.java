// Stand-in for the mediation SDK's RewardedAdListener (outside code, not served by any registry): the app's rewarded-ad show listener.
package com.bytedance.sdk.openadsdk.mediation.api.init.listener.reward;

import com.bytedance.sdk.openadsdk.mediation.api.AdError;
import com.bytedance.sdk.openadsdk.mediation.api.reward.RewardItem;

public interface RewardedAdListener {
    void onAdShow();
    void onAdShowFail(AdError error);
    void onAdClose();
    void onAdClick();
    void onRewardVerify(RewardItem item);
}
