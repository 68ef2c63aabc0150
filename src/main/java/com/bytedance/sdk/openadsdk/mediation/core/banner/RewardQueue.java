package com.bytedance.sdk.openadsdk.mediation.core.banner;

import com.bytedance.sdk.openadsdk.mediation.api.AdAdapterData;
import com.bytedance.sdk.openadsdk.mediation.api.reward.RewardItem;
import com.bytedance.sdk.openadsdk.mediation.core.base.AdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the reward notices of one ad unit until start() is called with a callback set, then hands
 * each one on as a RewardItem for the ad being shown; later notices go straight through. The
 * queue is active from creation until clear().
 */
public class RewardQueue {
    private final long adUnitId;
    private boolean active = true;
    private int pending;
    private RewardCallback callback;
    private Map<String, Object> rewardData;

    public RewardQueue(long adUnitId) {
        this.adUnitId = adUnitId;
    }

    public synchronized boolean isActive() {
        return active;
    }

    public synchronized void setCallback(RewardCallback callback) {
        this.callback = callback;
    }

    public synchronized void start(AdAdapterData adAdapterData, AdInfo adInfo) {
        rewardData = new HashMap<>();
        rewardData.put("adUnitId", adUnitId);
        if (adInfo != null) {
            rewardData.put("adNetworkSlotId", adInfo.getAdNetworkSlotId());
        }
        deliver();
    }

    public synchronized void notifyReward() {
        pending++;
        deliver();
    }

    /**
     * Drops held notices and the callback; the queue is no longer active.
     */
    public synchronized void clear() {
        active = false;
        pending = 0;
        callback = null;
        rewardData = null;
    }

    private void deliver() {
        while (rewardData != null && callback != null && pending > 0) {
            pending--;
            callback.onReward(new RewardItem(new HashMap<>(rewardData)));
        }
    }

    public interface RewardCallback {
        void onReward(RewardItem item);
    }
}
