// Stand-in for the mediation SDK's MediationAdapterListener (outside code, not served by any registry): the network ad's callbacks to its adapter.
package com.bytedance.sdk.openadsdk.mediation.common.adapter;

import com.bytedance.sdk.openadsdk.mediation.api.AdError;
import com.bytedance.sdk.openadsdk.mediation.api.reward.RewardItem;

public interface MediationAdapterListener {
    void onAdShow();
    void onAdShowFail(AdError error);
    void onRewardVerify(RewardItem item);
    void onAdClosed();
    void onAdClicked();
}
