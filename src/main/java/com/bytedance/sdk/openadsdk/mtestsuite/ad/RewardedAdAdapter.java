/*
 * Loads and shows a rewarded video for one test slot and records whether the user earned the
 * reward. requestAd stores the listener and slot, then loads by a key made from the slot URL and a
 * test-slot suffix; the load callback stores the ad. showAd attaches interaction callbacks and
 * calls show. The reward callbacks set rewardItem and rewardVerified, which getRewardItem and
 * isRewardGranted expose. Events are logged and forwarded to the listener when one is set.
 */
package com.bytedance.sdk.openadsdk.mtestsuite.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadCallback;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.bytedance.sdk.openadsdk.mtestsuite.model.AdRequest;

public class RewardedAdAdapter extends AdAdapter {

    private PAGRewardedAd rewardedAd;
    private AdEventListener listener;
    private boolean adLoaded;
    /**
     * rewardItem and rewardVerified change only in reward callbacks during a show. A new requestAd
     * does not reset them, so values from an earlier show remain until the next reward callback.
     */
    private PAGRewardItem rewardItem;
    private boolean rewardVerified;
    private String slotUrl;
    private String slotId;

    @Override
    public PAGRewardItem getRewardItem() {
        return rewardItem;
    }

    @Override
    public boolean isRewardGranted() {
        return rewardVerified;
    }

    @Override
    public PAGAdEcpmInfo getEcpmInfo() {
        // Returns null until a loaded ad reports a show eCPM.
        if (rewardedAd != null && rewardedAd.getPAGRevenueInfo() != null && rewardedAd.getPAGRevenueInfo().getShowEcpm()!=null) {
            return rewardedAd.getPAGRevenueInfo().getShowEcpm();
        }
        return null;
    }

    @Override
    public String getWinEcpmCpm() {
        // Null unless the loaded ad carries a win eCPM; each link in the chain is checked first.
        if (rewardedAd != null && rewardedAd.getPAGRevenueInfo() != null &&  rewardedAd.getPAGRevenueInfo().getWinEcpm() != null)
            return rewardedAd.getPAGRevenueInfo().getWinEcpm().getCpm();
        return null;
    }

    @Override
    public String getSlotUrl() {
        return slotUrl;
    }


    @Override
    public void requestAd(Activity activity, AdRequest adRequest, int width, int height, PAGBannerSize bannerSize, AdEventListener adEventListener) {
        this.listener = adEventListener;
        this.slotUrl = adRequest.getSlotUrl();
        this.slotId = adRequest.getSlotId();
        PAGRewardedRequest request = new PAGRewardedRequest(activity);
        // Key example: slot URL "u?a=1" and slot id "7" give "u?a=1&pagm_test_slot_7".
        PAGRewardedAd.loadAd(slotUrl + "&pagm_test_slot_" + adRequest.getSlotId(), request, new PAGRewardedAdLoadCallback() {
            @Override
            public void onError(PAGErrorModel error) {
                AdEventLogger.logError("onRewardVideoLoadFail", error);
                adLoaded = false;
                if (listener == null) {
                    return;
                }
                listener.notifyLoad("onRewardVideoLoadFail", error);
            }

            @Override
            public void onAdLoaded(PAGRewardedAd pagRewardedAd) {
                adLoaded = true;
                // A failed reload leaves the earlier rewardedAd in place. Because showAd checks
                // only for non-null, that earlier ad can still be shown after a load error.
                rewardedAd = pagRewardedAd;
                if (listener == null) {
                    return;
                }
                listener.notifyLoad("onRewardVideoAdLoad", null);
            }

        });
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        // Does nothing, and sends no event, when no ad object exists.
        if (rewardedAd != null) {
            rewardedAd.setAdInteractionCallback(new PAGRewardedAdInteractionCallback() {
                @Override
                public void onAdShowed() {
                    // getRewardItem may be null here, or may hold an item from an earlier show.
                    AdEventLogger.log("onRewardedAdShow", getSlotUrl(), getEcpmInfo(), getRewardItem(), false);
                    if (listener == null) {
                        return;
                    }
                    listener.notifyInteraction("onRewardedAdShow", null);
                }

                @Override
                public void onAdShowFailed(PAGErrorModel error) {
                    AdEventLogger.logError("onRewardedAdShowFail", error);
                    if (listener == null) {
                        return;
                    }
                    listener.notifyInteraction("onRewardedAdShowFail", error);
                }

                @Override
                public void onAdClicked() {
                    AdEventLogger.log("onRewardClick", getSlotUrl(), getEcpmInfo(), getRewardItem(), false);
                    if (listener == null) {
                        return;
                    }
                    listener.notifyInteraction("onRewardClick", null);
                }

                @Override
                public void onAdDismissed() {
                    AdEventLogger.log("onRewardedAdDismissed", getSlotUrl(), getEcpmInfo(), getRewardItem(), false);
                    if (listener == null) {
                        return;
                    }
                    listener.notifyInteraction("onRewardedAdDismissed", null);
                }

                @Override
                public void onUserEarnedReward(PAGRewardItem item) {
                    // Both fields are set before logging, so the log and the listener see the
                    // granted state.
                    rewardItem = item;
                    rewardVerified = true;
                    AdEventLogger.log("onUserEarnedReward", getSlotUrl(), getEcpmInfo(), getRewardItem(), rewardVerified);
                    if (listener == null) {
                        return;
                    }
                    listener.notifyInteraction("onUserEarnedReward", null);
                }

                @Override
                public void onUserEarnedRewardFail(PAGErrorModel error) {
                    // The log gets a placeholder item built from -1 and an empty string, while
                    // rewardItem keeps its previous value. The listener receives null, not the
                    // error.
                    rewardVerified = false;
                    AdEventLogger.log("onRewardVerifyFail", getSlotUrl(), getEcpmInfo(), new PAGRewardItem(-1, ""), rewardVerified);
                    if (listener == null) {
                        return;
                    }
                    listener.notifyInteraction("onRewardVerifyFail", null);
                }
            });
            rewardedAd.show(activity);
        }
    }

    @Override
    public String getSlotId() {
        // The slot id is reported only once an ad object exists, even though requestAd stored it
        // earlier.
        if (rewardedAd != null) {
            return slotId;
        }
        return null;
    }
}
