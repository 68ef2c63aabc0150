/*
 * Loads and shows one banner ad through the mediation layer and forwards the ad's events to
 * listeners the host registers. The four-argument qhk(...) stores the adapter data, config and
 * load callback, then starts the load only when kPz() is true. rdR() returns the view of the first
 * ready, unshown ad, trying the position list first and then the waterfall, and reports a 40052
 * show failure when none qualifies. takeAdView records the chosen ad in the shared field mp, which
 * the event methods then read for reporting and reuse. After a successful rdR(), qmJ makes any
 * later call fail.
 */
package com.bytedance.sdk.openadsdk.mediation.core.qhk;

import android.content.Context;
import android.view.View;

import com.bytedance.JProtect;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.api.iQ_2;
import com.bytedance.sdk.openadsdk.mediation.api.qhk_2;
import com.bytedance.sdk.openadsdk.mediation.core.Bp.mDV;
import com.bytedance.sdk.openadsdk.mediation.core.QJP.WQK;
import com.bytedance.sdk.openadsdk.mediation.kPz.Qt;
import com.bytedance.sdk.openadsdk.mediation.util.LogUtil;
import com.bytedance.sdk.openadsdk.mediation.util.TagHelper;
import com.bytedance.sdk.openadsdk.mediation.util.ThreadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class iQ
        extends rdR
        implements com.bytedance.sdk.openadsdk.mediation.qhk.nZ.qhk{
    /**
     * Set to true only in iQ(). Until then zTw() returns null instead of the superclass value.
     */
    private boolean adShown = false;

    private com.bytedance.sdk.openadsdk.mediation.api.rdR.qhk.qhk.nZ interactionListener;
    private com.bytedance.sdk.openadsdk.mediation.api.rdR.qhk.qhk.iQ bannerAdCallback;
    private com.bytedance.sdk.openadsdk.mediation.api.rdR.qhk.qhk.Hy nativeListener;
    /**
     * Lets only the first iQ() for an admob_m ad reach the listener. Nothing shown here resets it.
     */
    private AtomicBoolean admobShown = new AtomicBoolean(false);

    public iQ(Context context, String str) {
        super(context, str);
    }

    /**
     * Returns a new anonymous instance that overrides nothing and never reads nativeAd. The one
     * caller discards the result.
     */
    private com.bytedance.sdk.openadsdk.mediation.api.rdR.qhk.qhk.rdR bannerViewFromNativeAd(final com.bytedance.sdk.openadsdk.mediation.nZ.iQ nativeAd) {
        return new com.bytedance.sdk.openadsdk.mediation.api.rdR.qhk.qhk.rdR() {
        };
    }

    @Override
    public com.bytedance.sdk.openadsdk.mediation.api.Hy zTw() {
        if (adShown) {
            return super.zTw();
        }
        return null;
    }

    /**
     * Passes the position list, the chain id and several inherited fields to UDw.qhk and returns
     * its boolean unchanged. The chain id is null when Hy_3 is null.
     */
    public boolean Hy() {
        List<mDV> posList = null;
        // If fIN() throws, posList stays null and is passed on as null.
        try {
            posList = fIN();
        } catch (Throwable ignore) {
        }
        com.bytedance.sdk.openadsdk.mediation.core.Bp.rdR req = this.Hy_3;
        String chainId = req != null ? req.Qgu() : null;
        return com.bytedance.sdk.openadsdk.mediation.kPz.UDw.qhk(this.Wwt, this.wr_2, this.Fu, this.kPz_2, this.qmJ, iQ_3, KC(), UDw(), posList, chainId);
    }

    public void qhk(iQ_2 adAdapterData, com.bytedance.sdk.openadsdk.mediation.api.rdR.nZ.nZ baseAdConfig, com.bytedance.sdk.openadsdk.mediation.api.rdR.qhk.qhk.iQ bannerAdCallback) {
        if (adAdapterData != null && adAdapterData.Wqn()) {
            com.bytedance.sdk.openadsdk.mediation.QJP.QJP.nZ("mediation_v2_banner");
        }

        // When kPz() is false, nothing is stored and mxJ() is not called, so the callback passed
        // in is never kept.
        if (kPz()) {
            this.kPz_2 = adAdapterData;
            if (this.kPz_2 != null) {
                this.kPz_2.rdR(1);
                this.kPz_2.iQ(1);
            }

            this.bannerAdCallback = bannerAdCallback;
            // Later set as the adapter callback in takeAdView, so adapter events come back to this
            // instance.
            sUM = this;
            this.hly = baseAdConfig;
            // Called only after kPz_2, bannerAdCallback, sUM and hly have been assigned above.
            mxJ();
        }
    }

    @JProtect
    public synchronized View rdR() {
        String chainId = null;
        com.bytedance.sdk.openadsdk.mediation.core.Bp.rdR req = this.Hy_3;
        if (req != null) {
            chainId = req.Qgu();
        }
        com.bytedance.sdk.openadsdk.mediation.QJP.QJP.nZ(this.kPz_2, chainId);
        if (this.qmJ || this.iQ_3.get()) {
            com.bytedance.sdk.openadsdk.mediation.QJP.QJP.qhk(null, this.kPz_2);
            notifyShowFail(new qhk_2(40052, qhk_2.qhk(40052)));
            return null;
        }
        View adView = null;
        List<com.bytedance.sdk.openadsdk.mediation.nZ.iQ> waterfall = ep();
        List<mDV> posList = null;
        try {
            posList = fIN();
        } catch (Throwable ignore) {
        }
        if (posList != null && posList.size() > 0) {
            // Maps each slot id to its waterfall ad, so each position is matched through its NUn()
            // value.
            HashMap<String, com.bytedance.sdk.openadsdk.mediation.nZ.iQ> waterfallActual = Hy(waterfall);
            for (mDV posAdapter : posList) {
                if (posAdapter == null) {
                    continue;
                }
                String adnSlotId = posAdapter.NUn();
                com.bytedance.sdk.openadsdk.mediation.nZ.iQ mediaAd = waterfallActual.get(adnSlotId);
                if (mediaAd != null && mediaAd.isReady(Bp_3) && !mediaAd.isHasShown()) {
                    adView = takeAdView(mediaAd);
                    if (adView != null) {
                        break;
                    }
                }
                // Reached when the direct match gave no view. The reuse list is consulted only if
                // wr() is true and the reuse check passes, and only a status of 3 goes on. Only
                // the first entry of that list is tried.
                if (posAdapter.wr() && com.bytedance.sdk.openadsdk.mediation.core.iQ.qhk.qhk.qhk().rdR(this.Bp_3, adnSlotId, this.UDw())) {
                    int calStatus = com.bytedance.sdk.openadsdk.mediation.core.iQ.qhk.qhk.qhk().qhk(adnSlotId, this.kPz_2, false);
                    if (calStatus != 3) {
                        continue;
                    }
                    List<com.bytedance.sdk.openadsdk.mediation.core.iQ.nZ.Hy> insideWfList = com.bytedance.sdk.openadsdk.mediation.core.iQ.qhk.qhk.qhk().qhk(adnSlotId, this.kPz_2);
                    if (insideWfList != null && insideWfList.size() > 0) {
                        mediaAd = insideWfList.get(0).qhk;
                        if (mediaAd != null && mediaAd.isReady(Bp_3) && !mediaAd.isHasShown()) {
                            // Called on the reused ad before takeAdView, and only when that ad is
                            // ready and unshown.
                            rdR(mediaAd);
                            adView = takeAdView(mediaAd);
                            if (adView != null) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Fallback in waterfall order, reached only when the position pass gave no view. The first
        // ready, unshown ad whose view is non-null wins.
        if (adView == null && waterfall != null && waterfall.size() > 0) {
            for (com.bytedance.sdk.openadsdk.mediation.nZ.iQ mediaAd : waterfall) {
                if (mediaAd != null && mediaAd.isReady(Bp_3) && !mediaAd.isHasShown()) {
                    adView = takeAdView(mediaAd);
                    if (adView != null) {
                        break;
                    }
                }
            }
        }
        if (adView != null) {
            // Marks the instance as used. The shown ad alone is passed to nZ as a one-element
            // list.
            qmJ = true;
            if (mp != null) {
                List<com.bytedance.sdk.openadsdk.mediation.nZ.iQ> showList = new ArrayList<>();
                showList.add(mp);
                nZ(showList);
            }
            com.bytedance.sdk.openadsdk.mediation.QJP.QJP.qhk(mp, this.kPz_2, false);
            return adView;
        }
        // On failure the whole waterfall is reported, and the failure is posted to the UI thread.
        com.bytedance.sdk.openadsdk.mediation.QJP.QJP.qhk(waterfall, this.kPz_2);
        notifyShowFail(new qhk_2(40052, qhk_2.qhk(40052)));
        return null;
    }

    private View takeAdView(com.bytedance.sdk.openadsdk.mediation.nZ.iQ adn) {
        // mp is assigned and marked shown before the view is fetched. If the view is null, the ad
        // stays marked shown and later passes skip it, while the next candidate overwrites mp.
        this.mp = adn;
        this.mp.setHasShown(true);
        // Uses sUM, which the load method sets to this instance.
        this.mp.setTTAdatperCallback(this.sUM);
        if (this.mp.canAdReuse() &&
                com.bytedance.sdk.openadsdk.mediation.core.iQ.qhk.qhk.qhk().rdR(this.Bp_3, this.mp.getAdNetworkSlotId(), this.UDw())) {
            qhk(this.mp, this.mp.getAdNetworkSlotId());
        }
        // Passes false here. iQ() calls it again with true once the show event arrives.
        updateReuseState(false);
        LogUtil.logDebug("PAGMediationSDK",
                TagHelper.buildTag(this.Bp_3, "show") +
                        "The type of ad shown：" + com.bytedance.sdk.openadsdk.mediation.nZ.qhk.qhk(this.mp.getAdNetworkPlatformId())
                        + ",slotId：" + this.mp.getAdNetworkSlotId()
                        + ",slotType:" + this.mp.getAdNetworkSlotType());
        View adView;
        try {
            // An adapter that is not a PAGMBannerAd throws ClassCastException, which is caught,
            // and getAdView() is used instead.
            adView = ((PAGMBannerAd) this.mp).getBannerView();
        } catch (Throwable ignore) {
            adView = this.mp.getAdView();
        }
        // Taken only for a non-custom ad with sub type 4 and origin type 2, and only when a native
        // listener is set. It logs and leaves adView as it was.
        if (!this.mp.isCustomAd() && this.mp.getSubAdType() == 4
                && this.mp.getOriginType() == 2 && nativeListener != null) {
            try {
                bannerViewFromNativeAd(this.mp);
                // no banner view is built from the native ad; this always ends in the catch below
                throw null;
            } catch (Throwable e) {
                LogUtil.logDebug("PAGMediationSDK", "--==-- getGMBannerViewFromNativeAd() has an exception, the information is as follows:");
            }
        }
        if (this.mp.hasDislike()) {
            // Registers bua with an anonymous listener that overrides nothing.
            this.mp.setDislikeCallback(bua, new com.bytedance.sdk.openadsdk.mediation.api.init.QJP() {
            });
        }
        return adView;
    }

    /**
     * Does nothing unless mp is set, mp can be reused and the reuse check for its slot passes. In
     * that case it hands Zl, fO, KC, bua and hly to the reuse list along with isShowed.
     */
    private void updateReuseState(boolean isShowed) {
        if (this.mp != null && this.mp.canAdReuse() &&
                com.bytedance.sdk.openadsdk.mediation.core.iQ.qhk.qhk.qhk().rdR(this.Bp_3, this.mp.getAdNetworkSlotId(), this.UDw())) {
            com.bytedance.sdk.openadsdk.mediation.core.iQ.qhk.qhk.qhk().qhk(this.mp.getAdNetworkSlotId(), this.kPz_2, this.Zl, isShowed, this.fO, this.KC, this.bua, this.hly);
        }
    }

    @Override
    public void Bp() {
        if (null != bannerAdCallback) {
            bannerAdCallback.qhk();
        }
    }

    @Override
    public void QJP() {
        super.QJP();
        interactionListener = null;
        bannerAdCallback = null;
    }


    public void qhk(boolean allowCloseButton) {
        // Stored in Zl, which updateReuseState passes on to the reuse list.
        Zl.put("allow_show_close_btn", allowCloseButton);
    }

    public void qhk(com.bytedance.sdk.openadsdk.mediation.api.rdR.qhk.qhk.Hy nativeListener) {
        this.nativeListener = nativeListener;
    }

    public void qhk(com.bytedance.sdk.openadsdk.mediation.api.rdR.qhk.qhk.nZ interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void nZ() {
        if (interactionListener != null) {
            interactionListener.nZ();
        }
        String adnStack = null;
        // The stack trace is captured only when Qt.qhk(mp) is true. Otherwise null is reported.
        if (Qt.qhk(mp)) {
            adnStack = Qt.nZ(Thread.currentThread().getStackTrace());
        }
        com.bytedance.sdk.openadsdk.mediation.QJP.QJP.nZ(mp, kPz_2, 0, adnStack, mp.isClickListenRepeatOnce());
    }

    @Override
    public void iQ() {
        adShown = true;
        if (interactionListener != null) {
            // for admob_m only the first show callback is forwarded
            if (mp != null && "admob_m".equals(mp.getAdNetWorkName())) {
                if (!admobShown.get()) {
                    admobShown.set(true);
                    // The key is Bp_3 turned into a string by concatenation, for example 7 + ""
                    // gives "7".
                    com.bytedance.sdk.openadsdk.mediation.core.QJP.mDV.qhk().Bp(Bp_3 + "");
                    com.bytedance.sdk.openadsdk.mediation.core.QJP.mDV.qhk().nZ(Bp_3 + "");
                    interactionListener.iQ();
                }
            } else {
                com.bytedance.sdk.openadsdk.mediation.core.QJP.mDV.qhk().Bp(Bp_3 + "");
                com.bytedance.sdk.openadsdk.mediation.core.QJP.mDV.qhk().nZ(Bp_3 + "");
                interactionListener.iQ();
            }
        }
        if (mp != null) {
            LogUtil.logDebug("PAGMediationSDK",
                    TagHelper.buildTag(Bp_3, "show_listen") +
                            "adSlotId：" + this.mp.getAdNetworkSlotId() + ", adType: "
                            + com.bytedance.sdk.openadsdk.mediation.nZ.qhk.qhk(this.mp.getAdNetworkPlatformId()));
            com.bytedance.sdk.openadsdk.mediation.core.QJP.UDw.qhk().nZ(Bp_3, mp.getAdNetworkSlotId());
            WQK.qhk().nZ(Bp_3, mp.getAdNetworkSlotId());
        }
        // Marks the reused entry as shown, unlike the false passed from takeAdView.
        updateReuseState(true);
        String adnStack = null;
        if (Qt.qhk(mp)) {
            adnStack = Qt.nZ(Thread.currentThread().getStackTrace());
        }
        boolean isShowListenOut = this.mp.isShowListenRepeatOnce();
        com.bytedance.sdk.openadsdk.mediation.QJP.QJP.qhk(mp, kPz_2, 0, adnStack, isShowListenOut);
        // Passes the ad type and cpm of the ad that was shown.
        com.bytedance.sdk.openadsdk.mediation.core.mxJ.nZ.qhk().qhk(this.mp.getAdType(), this.mp.getCpm());
    }

    @Override
    public void qhk() {
        if (interactionListener != null) {
            interactionListener.qhk();
        }
    }

    @Override
    public void nZ(qhk_2 error) {
        if (null != bannerAdCallback) {
            bannerAdCallback.qhk(error);
        }
    }

    @Override
    public void qhk(qhk_2 error) {
        String adnStack = null;
        if (Qt.qhk(mp)) {
            adnStack = Qt.nZ(Thread.currentThread().getStackTrace());
        }
        com.bytedance.sdk.openadsdk.mediation.QJP.QJP.qhk(mp, kPz_2, error, 1, 0, adnStack);
        notifyShowFail(error);
    }

    /**
     * Posts the failure through runOnUiThread(Runnable). The listener is read when the task runs, so if QJP()
     * clears it first, the failure is dropped.
     */
    private void notifyShowFail(final qhk_2 error) {
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.qhk(error);
                }
            }
        });
    }
}
