/*
 * Loads and shows a full-screen interstitial for one test slot. requestAd records the listener and
 * slot, then loads by a key made from the slot URL plus a test-slot suffix. The load callback
 * stores the ad and sets adLoaded, and showAd checks both before it attaches interaction callbacks
 * and calls show. Each load and interaction event is logged through AdEventLogger and then
 * forwarded to the listener when one is set.
 */
package com.bytedance.sdk.openadsdk.mtestsuite.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadCallback;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.mtestsuite.model.AdRequest;

public class InterstitialAdAdapter extends AdAdapter {

    private PAGInterstitialAd interstitialAd;
    private AdEventListener listener;
    /**
     * Set true on load success and false on load error. A failed reload clears it while the
     * earlier ad object stays in interstitialAd, so showAd refuses to show that earlier ad.
     */
    private boolean adLoaded;
    private String slotUrl;

    private String slotId;

    @Override
    public PAGAdEcpmInfo getEcpmInfo() {
        if (interstitialAd != null && interstitialAd.getPAGRevenueInfo() != null) {
            return interstitialAd.getPAGRevenueInfo().getShowEcpm();
        }
        return null;
    }

    @Override
    public String getWinEcpmCpm() {
        // Each step is null-checked because revenue info and win eCPM may be absent. The result is
        // null, not an empty string, until a loaded ad carries a win eCPM.
        if (interstitialAd != null && interstitialAd.getPAGRevenueInfo() != null && interstitialAd.getPAGRevenueInfo().getWinEcpm() != null)
            return interstitialAd.getPAGRevenueInfo().getWinEcpm().getCpm();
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
        PAGInterstitialRequest request = new PAGInterstitialRequest(activity);
        // Key example: slot URL "u?a=1" and slot id "7" give "u?a=1&pagm_test_slot_7". The
        // callbacks read the listener field at event time, so a later requestAd changes who hears
        // this load's result.
        PAGInterstitialAd.loadAd(slotUrl + "&pagm_test_slot_" + adRequest.getSlotId(), request, new PAGInterstitialAdLoadCallback() {
            @Override
            public void onError(PAGErrorModel error) {
                AdEventLogger.logError("onFullVideoLoadFail", error);
                adLoaded = false;
                if (listener == null) {
                    return;
                }
                listener.notifyLoad("onFullVideoLoadFail", error);
            }

            @Override
            public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                adLoaded = true;
                interstitialAd = pagInterstitialAd;

                if (listener == null) {
                    return;
                }
                listener.notifyLoad("onFullVideoAdLoad", null);
            }

        });
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        // Does nothing, and sends no event, when no ad has loaded or the last load failed.
        if (interstitialAd == null || !adLoaded)
            return;
        // The callback is attached before show so the show event itself is caught.
        interstitialAd.setAdInteractionCallback(new PAGInterstitialAdInteractionCallback() {
            @Override
            public void onAdShowed() {
                AdEventLogger.log("onFullVideoAdShow", getSlotUrl(), getEcpmInfo(), null, false);
                if (listener == null) {
                    return;
                }
                listener.notifyInteraction("onFullVideoAdShow", null);
            }

            @Override
            public void onAdClicked() {
                AdEventLogger.log("onFullVideoAdClick", getSlotUrl(), getEcpmInfo(), null, false);
                if (listener == null) {
                    return;
                }
                listener.notifyInteraction("onFullVideoAdClick", null);
            }

            @Override
            public void onAdDismissed() {
                AdEventLogger.log("onFullVideoAdDismissed", getSlotUrl(), getEcpmInfo(), null, false);
                if (listener == null) {
                    return;
                }
                listener.notifyInteraction("onFullVideoAdDismissed", null);
            }

            @Override
            public void onAdShowFailed(PAGErrorModel error) {
                AdEventLogger.logError("onFullVideoAdShowFail", error);
                if (listener == null) {
                    return;
                }
                listener.notifyInteraction("onFullVideoAdShowFail", error);
            }
        });
        interstitialAd.show(activity);
    }

    @Override
    public String getSlotId() {
        // The slot id is reported only once an ad object exists, even though requestAd stored it
        // earlier.
        if (interstitialAd != null) {
            return slotId;
        }
        return null;
    }
}
