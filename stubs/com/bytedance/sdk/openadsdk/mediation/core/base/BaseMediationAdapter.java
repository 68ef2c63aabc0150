// Stand-in for the mediation SDK's BaseMediationAdapter (outside code, not served by any registry): load gate, a stand-in network that loads one ad for the unit, and a show that drives the adapter callbacks.
package com.bytedance.sdk.openadsdk.mediation.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.api.AdAdapterData;
import com.bytedance.sdk.openadsdk.mediation.api.AdError;
import com.bytedance.sdk.openadsdk.mediation.api.init.listener.reward.RewardedAdListener;
import com.bytedance.sdk.openadsdk.mediation.api.init.slot.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.api.reward.RewardItem;
import com.bytedance.sdk.openadsdk.mediation.common.adapter.MediationAdapterListener;
import com.bytedance.sdk.openadsdk.mediation.core.banner.ShowFailCallback;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMediationAdapter {
    protected final Context context;
    /** The tag is the numeric ad unit id. */
    protected final long adUnitId;
    protected AdAdapterData adAdapterData;
    protected MediationAdapterListener adapterListener;
    protected RewardedAdListener adListener;
    protected MediationAdSlot adSlot;
    protected AdInfo adInfo;
    private boolean destroyed, shown, blocked;

    public BaseMediationAdapter(Context context, String tag) {
        this.context = context;
        this.adUnitId = Long.parseLong(tag);
    }

    /** Load succeeded. */
    public abstract void notifySuccess();

    public abstract void notifyError(AdError error);

    public void destroy() {
        destroyed = true;
        adInfo = null;
        adapterListener = null;
        adListener = null;
    }

    protected boolean canLoad() { return !destroyed; }

    /** The stand-in network loads one ad for the unit (platform 1) and reports success. */
    protected void startLoad() {
        adInfo = new AdInfo(String.valueOf(adUnitId), 1, adAdapterData != null ? adAdapterData.getAdType() : 0, "0");
        shown = false;
        notifySuccess();
    }

    /**
     * Without a loaded, unshown ad (or an activity) the callback gets onShowFail. Otherwise the ad
     * shows now; the reward and the close come when the video ends (posted to the main looper).
     */
    public void show(Activity activity, Map<Object, Object> localExtra, ShowFailCallback callback) {
        if (activity == null || adInfo == null || shown) {
            callback.onShowFail();
            return;
        }
        final MediationAdapterListener listener = adapterListener;
        listener.onAdShow();
        final Map<String, Object> data = new HashMap<>();
        data.put("adNetworkSlotId", adInfo.getAdNetworkSlotId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVerify(new RewardItem(data));
                listener.onAdClosed();
            }
        });
    }

    protected void handleShow() { shown = true; }

    protected void trackShow(AdInfo ad) {
        if (ad != null) ad.shows++;
    }

    protected void handleClose() { Log.d("BaseMediationAdapter", "closed " + adUnitId); }

    protected void setBlocked(boolean blocked) { this.blocked = blocked; }

    protected boolean isBlocked() { return blocked; }
}
