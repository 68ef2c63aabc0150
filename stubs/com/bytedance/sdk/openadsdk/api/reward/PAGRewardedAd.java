// Stand-in for the Pangle SDK's PAGRewardedAd (outside code, not served by any registry): fills a slot whose URL names a network (adn=), shows in a full-screen dialog, rewards (reward=, amount=) on close.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;

public class PAGRewardedAd {
    private final PAGRevenueInfo revenueInfo;
    private final PAGRewardItem reward;
    private PAGRewardedAdInteractionCallback callback;

    private PAGRewardedAd(Uri slot) {
        revenueInfo = new PAGRevenueInfo(slot);
        String amount = slot.getQueryParameter("amount");
        reward = new PAGRewardItem(amount == null ? 0 : Integer.parseInt(amount), slot.getQueryParameter("reward"));
    }

    public static void loadAd(String slot, PAGRewardedRequest request, PAGRewardedAdLoadCallback callback) {
        Uri uri = Uri.parse(slot);
        if (uri.getQueryParameter("adn") == null) callback.onError(new PAGErrorModel(1, "no fill: " + slot));
        else callback.onAdLoaded(new PAGRewardedAd(uri));
    }

    public PAGRevenueInfo getPAGRevenueInfo() {
        return revenueInfo;
    }

    public void setAdInteractionCallback(PAGRewardedAdInteractionCallback callback) {
        this.callback = callback;
    }

    /** A tap on the ad is a click; closing the dialog grants the reward (fails verify when not positive), then dismisses. */
    public void show(Activity activity) {
        if (activity.isFinishing()) {
            callback.onAdShowFailed(new PAGErrorModel(2, "activity is finishing"));
            return;
        }
        TextView view = new TextView(activity);
        view.setText(reward.getRewardAmount() + " " + reward.getRewardName());
        view.setOnClickListener(v -> callback.onAdClicked());
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (reward.getRewardAmount() > 0) callback.onUserEarnedReward(reward);
            else callback.onUserEarnedRewardFail(new PAGErrorModel(3, "reward not verified"));
            callback.onAdDismissed();
        });
        dialog.show();
        callback.onAdShowed();
    }
}
