package com.bytedance.sdk.openadsdk.mtestsuite.ad;

import android.util.Log;

import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;

/**
 * Logs each ad event with its slot and eCPM, and the reward when there is one; errors with the
 * error's code and message.
 */
public class AdEventLogger {
    private static final String TAG = "PAGMTestSuite";

    public static void log(String event, String slotUrl, PAGAdEcpmInfo ecpmInfo, PAGRewardItem rewardItem, boolean rewardVerified) {
        String msg = event + " slot=" + slotUrl;
        if (ecpmInfo != null) {
            msg += " adn=" + ecpmInfo.getAdnName() + " cpm=" + ecpmInfo.getCpm();
        }
        if (rewardItem != null) {
            msg += " reward=" + rewardItem.getRewardAmount() + " " + rewardItem.getRewardName() + " verified=" + rewardVerified;
        }
        Log.i(TAG, msg);
    }

    public static void logError(String event, PAGErrorModel error) {
        Log.e(TAG, event + " code=" + error.getErrorCode() + " msg=" + error.getErrorMessage());
    }
}
