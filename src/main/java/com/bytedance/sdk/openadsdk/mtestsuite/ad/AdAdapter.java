/*
 * The base for ad-format adapters in a test suite. loadAd gates every request on PAG SDK
 * initialisation: it calls requestAd at once when init has succeeded, and otherwise defers the
 * same call to an init callback that reports failure to the listener as "onInitFail". Subclasses
 * supply loading, showing, slot lookups and revenue lookups. Reward queries default to false and
 * null unless a subclass overrides them. getAdNetworkName is built on the subclass's getEcpmInfo.
 */
package com.bytedance.sdk.openadsdk.mtestsuite.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.mtestsuite.model.AdRequest;

public abstract class AdAdapter {

    /**
     * The arguments are final so the init callback can replay exactly the same request later. With
     * a null listener, an init failure produces no event at all.
     */
    public void loadAd(final Activity activity, final AdRequest adRequest, final int width, final int height, final AdEventListener adEventListener, final PAGBannerSize bannerSize) {

        // sdk 是否已初始化，可以加载广告
        if (PAGSdk.isInitSuccess()) {
            this.requestAd(activity, adRequest, width, height, bannerSize, adEventListener);
        } else {// 添加初始化回调，sdk 初始化成功后，可以加载广告
            // After a failed init no request is made; the listener hears the failure.
            PAGSdk.addPAGInitCallback(new PAGSdk.PAGInitCallback() {
                @Override
                public void success() {
                    requestAd(activity, adRequest, width, height, bannerSize, adEventListener);
                }

                @Override
                public void fail(int code, String msg) {
                    if (adEventListener != null) {
                        adEventListener.notifyLoad("onInitFail", new PAGErrorModel(code, msg));
                    }
                }
            });
        }
    }

    /**
     * Default for formats without rewards; RewardedAdAdapter overrides this method and
     * getRewardItem.
     */
    public boolean isRewardGranted() {
        return false;
    }

    public PAGRewardItem getRewardItem() {
        return null;
    }

    public final String getAdNetworkName() {
        PAGAdEcpmInfo ecpmInfo = getEcpmInfo();
        // Returns an empty string rather than null while no revenue info exists, for example
        // before any ad has loaded.
        return ecpmInfo == null ? "" : ecpmInfo.getAdnName();
    }

    /**
     * loadAd calls this only after init has succeeded. The implementations shown store the
     * listener and slot, then start an asynchronous load.
     */
    public abstract void requestAd(Activity activity, AdRequest adRequest, int width, int height, PAGBannerSize bannerSize, AdEventListener adEventListener);

    public abstract void showAd(Activity activity, ViewGroup container);

    public abstract PAGAdEcpmInfo getEcpmInfo();

    public abstract String getWinEcpmCpm();

    public abstract String getSlotUrl();

    public abstract String getSlotId();
}
