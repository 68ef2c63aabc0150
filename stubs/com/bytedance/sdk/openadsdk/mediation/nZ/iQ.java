// Stand-in for the mediation SDK's ad-network ad (outside code, not served by any registry): an ad the stand-in network loaded for a unit; its view reports show (attached) and click, and its events go to the adapter callback.
package com.bytedance.sdk.openadsdk.mediation.nZ;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.api.init.QJP;
import com.bytedance.sdk.openadsdk.mediation.api.qhk_2;

public class iQ {
    private final long unitId;
    private final int platformId;
    private final String slotId;
    private final View view;
    public boolean reuse, custom, dislike;
    public int slotType = 1, subType, originType, adType = 1;
    public double cpm;
    private boolean hasShown;
    private int shows, clicks;
    private com.bytedance.sdk.openadsdk.mediation.qhk.nZ.qhk callback;
    private QJP dislikeCallback;

    public iQ(long unitId, int platformId, String slotId, View view) {
        this.unitId = unitId;
        this.platformId = platformId;
        this.slotId = slotId;
        this.view = view;
        view.setOnClickListener(v -> click());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                show();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** The network's events, passed to the adapter callback. */
    public void show() {
        shows++;
        callback.iQ();
    }

    public void click() {
        clicks++;
        callback.nZ();
    }

    public void close() {
        callback.qhk();
    }

    public void showFail(int code) {
        callback.qhk(new qhk_2(code, qhk_2.qhk(code)));
    }

    public boolean isReady(long unitId) {
        return this.unitId == unitId;
    }

    public boolean isHasShown() {
        return hasShown;
    }

    public void setHasShown(boolean hasShown) {
        this.hasShown = hasShown;
    }

    public void setTTAdatperCallback(com.bytedance.sdk.openadsdk.mediation.qhk.nZ.qhk callback) {
        this.callback = callback;
    }

    public void setDislikeCallback(Context context, QJP dislikeCallback) {
        this.dislikeCallback = dislikeCallback;
    }

    public boolean canAdReuse() {
        return reuse;
    }

    public boolean isCustomAd() {
        return custom;
    }

    public boolean hasDislike() {
        return dislike;
    }

    public String getAdNetworkSlotId() {
        return slotId;
    }

    public int getAdNetworkPlatformId() {
        return platformId;
    }

    public String getAdNetWorkName() {
        return qhk.qhk(platformId);
    }

    public int getAdNetworkSlotType() {
        return slotType;
    }

    public int getSubAdType() {
        return subType;
    }

    public int getOriginType() {
        return originType;
    }

    public int getAdType() {
        return adType;
    }

    public double getCpm() {
        return cpm;
    }

    public View getAdView() {
        return view;
    }

    public boolean isShowListenRepeatOnce() {
        return shows > 1;
    }

    public boolean isClickListenRepeatOnce() {
        return clicks > 1;
    }

    @Override
    public String toString() {
        return getAdNetWorkName() + ":" + slotId;
    }
}
