/*
 * Adapts one rewarded ad unit for mediation. loadAd stores the request callback and data, installs
 * this adapter as adapter listener and adListenerProxy as ad listener, and starts the base class
 * load, whose result returns through notifySuccess or notifyError. Show, click, close and reward
 * callbacks then arrive on two parallel paths, the adapter's own methods and the proxy. Both paths
 * share adInfo, adAdapterData and the blocked flag, but each drives its own listener field and
 * reward queue. With the debug switch on, a callback for one network from an invalid caller is
 * reported and dropped. Rewards go through the active queue or straight to the listener, then to
 * reportShowResult.
 */
package com.bytedance.sdk.openadsdk.mediation.core.banner;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.api.AdAdapterData;
import com.bytedance.sdk.openadsdk.mediation.api.AdAdapterDataHelper;
import com.bytedance.sdk.openadsdk.mediation.api.AdError;
import com.bytedance.sdk.openadsdk.mediation.api.init.listener.reward.RewardedAdListener;
import com.bytedance.sdk.openadsdk.mediation.api.init.listener.reward.RewardedAdRequestCallback;
import com.bytedance.sdk.openadsdk.mediation.api.init.slot.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.api.reward.RewardItem;
import com.bytedance.sdk.openadsdk.mediation.common.adapter.MediationAdapterListener;
import com.bytedance.sdk.openadsdk.mediation.util.LogUtil;
import com.bytedance.sdk.openadsdk.mediation.util.TagHelper;
import com.bytedance.sdk.openadsdk.mediation.util.ThreadHelper;
import com.bytedance.sdk.openadsdk.mediation.core.base.BaseMediationAdapter;
import com.bytedance.sdk.openadsdk.mediation.core.report.ReportManager;
import com.bytedance.sdk.openadsdk.mediation.core.report.ShowReporter;
import com.bytedance.sdk.openadsdk.mediation.core.stats.ShowCpmRecorder;
import com.bytedance.sdk.openadsdk.mediation.event.EventReporter;
import com.bytedance.sdk.openadsdk.mediation.network.AdNetworkPlatform;
import com.bytedance.sdk.openadsdk.mediation.stack.AdDebugSwitch;
import com.bytedance.sdk.openadsdk.mediation.stack.StackTraceHelper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class RewardedAdAdapter extends BaseMediationAdapter implements MediationAdapterListener {

    /**
     * Field initializers run after the base constructor returns, so both queues get adUnitId as
     * the base class holds it at that point. showQueue serves the adapter's own callbacks and
     * proxyRewardQueue serves the proxy's.
     */
    private final RewardQueue showQueue = new RewardQueue(adUnitId);
    private final RewardQueue proxyRewardQueue = new RewardQueue(adUnitId);
    /**
     * Cleared by destroy, and while it is null the load result from notifySuccess or notifyError
     * goes nowhere.
     */
    private RewardedAdRequestCallback requestCallback;

    /**
     * setMediationListener gives both fields the same object. mediationListener receives the proxy
     * callbacks, while rewardListener receives the adapter's own callbacks and the show-fail
     * callback from showRewardedAd.
     */
    private RewardedAdListener mediationListener;
    private RewardedAdListener rewardListener;
    /**
     * This is set only in onAdShow and never reset, so at most one show reaches rewardListener for
     * the once-guarded network over the adapter's whole life.
     */
    private AtomicBoolean admobShown = new AtomicBoolean(false);

    public RewardedAdAdapter(Context context, String tag) {
        super(context, tag);
    }

    @Override
    public void notifySuccess() {
        if (requestCallback != null) {
            requestCallback.onSuccess();
        }
    }

    /**
     * Clearing the queues and listeners after super.destroy makes pending UI-thread runnables find
     * a null listener and do nothing.
     */
    @Override
    public void destroy() {
        super.destroy();
        // release the reward queues
        showQueue.clear();
        proxyRewardQueue.clear();
        requestCallback = null;
        rewardListener = null;
        mediationListener = null;
    }

    @Override
    public void notifyError(AdError error) {
        if (requestCallback != null) {
            requestCallback.onFail(error);
        }
    }

    public void loadAd(AdAdapterData adAdapterData, MediationAdSlot adSlot, RewardedAdRequestCallback callback) {
        // The ad type event is sent before the canLoad check, so a request that is then rejected
        // is still reported.
        if (adAdapterData != null && adAdapterData.isV2Request()) {
            EventReporter.reportAdType("mediation_v2_reward");
        }
        // A rejected load returns here and leaves the previous callback, data and slot in place.
        if (!canLoad()) {
            return;
        }
        // The callback is replaced on every accepted load. notifySuccess and notifyError only
        // reach the latest one.
        requestCallback = callback;
        this.adAdapterData = adAdapterData;

        // adAdapterData may be null. The type, the request type and the prepare step are then
        // skipped, but the load still starts.
        if (adAdapterData != null) {
            // Both types are written before AdAdapterDataHelper.prepare is called, so prepare sees
            // them.
            adAdapterData.setAdType(7);
            this.adAdapterData.setRequestType(1);
            AdAdapterDataHelper.prepare(this.adAdapterData);
        }
        // load ad
        adapterListener = this;
        adListener = adListenerProxy;
        this.adSlot = adSlot;
        startLoad();
    }

    public void showRewardedAd(Activity activity, Map<Object, Object> localExtra) {
        // On a failed show, error 40052 goes to rewardListener on the UI thread through
        // notifyRewardError, so nobody hears of it if no listener is set.
        super.show(activity, localExtra, new ShowFailCallback() {
            @Override
            public void onShowFail() {
                notifyRewardError(new AdError(40052, AdError.messageFor(40052)));
            }
        });
        // This check runs after the show has been requested, so it only logs and never stops the
        // show.
        if (rewardListener == null) {
            LogUtil.logDebug("PAGMediationSDK", "Note: If GMRewardedAdListener is not set, callback information such as ad play/click/close will not be received");
        }
    }

    /**
     * This stores the listener for the adapter's own show, click, close and reward callbacks, and
     * for those that come through adListenerProxy.
     */
    public void setMediationListener(RewardedAdListener listener) {
        this.rewardListener = listener;
        this.mediationListener = listener;
    }

    /**
     * called when the rewarded ad is shown
     */
    @Override
    public void onAdShow() {
        String pangleTrackLogStack = null;
        // With the switch on and the guarded network, an invalid caller turns this into a failed
        // show. The failure is reported with code 40063 and a stack, rewardListener gets
        // onAdShowFail, and nothing below runs. A valid caller captures a stack only when show
        // tracing is on, and reportShow carries it.
        if (AdDebugSwitch.isEnabled() && this.adInfo != null && "pangle".equals(this.adInfo.getAdNetWorkName())) {
            if (!AdDebugSwitch.isValidCaller(Thread.currentThread().getStackTrace())) {
                // Later click, close and reward callbacks on both paths check isBlocked only while
                // the switch is on, so under the switch this silences them all.
                setBlocked(true);
                AdError adError = new AdError(40063, AdError.messageFor(40063));
                pangleTrackLogStack = StackTraceHelper.trace(Thread.currentThread().getStackTrace());
                EventReporter.reportShowFail(adInfo, adAdapterData, adError, 1, 0, pangleTrackLogStack);
                notifyRewardError(adError);
                return;
            } else {
                if (AdDebugSwitch.shouldTraceShow()) {
                    pangleTrackLogStack = StackTraceHelper.trace(Thread.currentThread().getStackTrace());
                }
            }
        }
        if (rewardListener != null) {
            if (this.adInfo != null && "admob_m".equals(this.adInfo.getAdNetWorkName())) {
                // admob_m: notify the listener only once
                if (!admobShown.get()) {
                    admobShown.set(true);
                    rewardListener.onAdShow();
                }
            } else {
                rewardListener.onAdShow();
            }

        }
        // The callback must be set before start so queued rewards have a target. Rewards then flow
        // through notifyReward in onRewardVerify.
        if (showQueue.isActive()) {
            showQueue.setCallback(new RewardQueue.RewardCallback() {
                @Override
                public void onReward(final RewardItem item) {
                    ThreadHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (rewardListener != null) {
                                rewardListener.onRewardVerify(item);
                                reportShowResult(item, 0);
                            }
                        }
                    });
                }
            });
            showQueue.start(adAdapterData, adInfo);
        }
        // The show is counted under adUnitId converted to a string by concatenation.
        ReportManager.getInstance().onShow(adUnitId + "");
        if (adInfo != null) {
            LogUtil.logDebug("PAGMediationSDK", TagHelper.buildTag(adUnitId, "show_listen") + "adSlotId：" + adInfo.getAdNetworkSlotId() + ", adType: " + AdNetworkPlatform.nameOf(adInfo.getAdNetworkPlatformId()));
            ShowReporter.getInstance().report(adUnitId, adInfo.getAdNetworkSlotId());
        }

        // handleShow, trackShow and the CPM record run only on the adapter path, because the
        // proxy's onAdShow skips them.
        handleShow();
        trackShow(adInfo);
        String trackStack = null;
        if (StackTraceHelper.shouldTrace(adInfo)) {
            trackStack = StackTraceHelper.detailTrace(Thread.currentThread().getStackTrace());
        }
        // The repeat flag from adInfo goes to reportShow, whereas the proxy always passes false.
        boolean isShowRepeat = adInfo.isShowListenRepeatOnce();
        EventReporter.reportShow(adInfo, adAdapterData, 0, trackStack, pangleTrackLogStack, isShowRepeat);
        ShowCpmRecorder.getInstance().record(adInfo.getAdType(), adInfo.getCpm());
    }

    @Override
    public void onAdShowFail(AdError err) {
        // The failure is reported with 0 in the last numeric slot before it is posted, so the
        // report is sent even when no listener is set.
        String trackStack = null;
        if (StackTraceHelper.shouldTrace(adInfo)) {
            trackStack = StackTraceHelper.detailTrace(Thread.currentThread().getStackTrace());
        }
        EventReporter.reportShowFail(adInfo, adAdapterData, err, 1, 0, trackStack);
        notifyRewardError(err);
    }


    /**
     * rewardListener is read only when the runnable runs on the UI thread, so a destroy in between
     * drops the error.
     */
    private void notifyRewardError(final AdError error) {
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardListener != null) {
                    rewardListener.onAdShowFail(error);
                }
            }
        });
    }

    /**
     * Works like notifyRewardError, but it targets mediationListener, which carries the proxy
     * path's failures.
     */
    private void notifyMediationError(final AdError error) {
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mediationListener != null) {
                    mediationListener.onAdShowFail(error);
                }
            }
        });
    }

    /**
     * Rewards for the adapter's own path arrive here. If the show queue is active, the item is
     * dropped and the queue's callback from onAdShow delivers the reward. Otherwise the listener
     * gets it directly, and the report carries reason, error and message defaults because no item
     * is passed.
     */
    @Override
    public void onRewardVerify(RewardItem item) {
        String trackLogStack = null;
        // With the switch on and the guarded network, an invalid caller is reported with flag 1
        // and the reward is dropped, even when the adapter is not blocked. A valid caller is
        // reported with flag 0 and then routed below.
        if (AdDebugSwitch.isEnabled()) {
            if (this.adInfo != null && "pangle".equals(this.adInfo.getAdNetWorkName())) {
                if (!AdDebugSwitch.isValidCaller(Thread.currentThread().getStackTrace())) {
                    trackLogStack = StackTraceHelper.trace(Thread.currentThread().getStackTrace());
                    EventReporter.reportCallback(this.adInfo, adAdapterData, 4, 1, 0, trackLogStack);
                    return;
                } else {
                    if (AdDebugSwitch.shouldTraceReward()) {
                        trackLogStack = StackTraceHelper.trace(Thread.currentThread().getStackTrace());
                    }
                    EventReporter.reportCallback(this.adInfo, adAdapterData, 4, 0, 0, trackLogStack);
                }
            }
            // isBlocked is checked only under the switch, so once onAdShow has blocked the
            // adapter, no reward reaches rewardListener.
            if (!isBlocked()) {
                if (showQueue.isActive()) {
                    showQueue.notifyReward();
                    return;
                }
                if (rewardListener != null) {
                    rewardListener.onRewardVerify(item);
                    reportShowResult(null, 0);
                }
            }
        } else {
            // With the switch off, routing is the same, but without the caller check or the
            // blocked check.
            if (showQueue.isActive()) {
                showQueue.notifyReward();
                return;
            }
            if (rewardListener != null) {
                rewardListener.onRewardVerify(item);
                reportShowResult(null, 0);
            }
        }
    }

    @Override
    public void onAdClosed() {
        String trackLogStack = null;
        // Under the switch, a rejected caller returns before AdCloseHelper.onClose is reached.
        // Every other case reaches it, whether blocked or not.
        if (AdDebugSwitch.isEnabled()) {
            if (adInfo != null && "pangle".equals(adInfo.getAdNetWorkName())) {
                if (!AdDebugSwitch.isValidCaller(Thread.currentThread().getStackTrace())) {
                    trackLogStack = StackTraceHelper.trace(Thread.currentThread().getStackTrace());
                    EventReporter.reportCallback(adInfo, adAdapterData, 2, 1, 0, trackLogStack);
                    return;
                }
                // A valid caller is reported without a stack, unlike the reward and click paths,
                // which may attach one.
                EventReporter.reportCallback(adInfo, adAdapterData, 2, 0, 0, null);
            }
            if (!isBlocked()) {
                // While blocked, handleClose and the listener call are both skipped. Otherwise
                // handleClose runs before the listener hears of the close.
                handleClose();
                if (rewardListener != null) {
                    rewardListener.onAdClose();
                }
            }
        } else {
            handleClose();
            if (rewardListener != null) {
                rewardListener.onAdClose();
            }
        }
        AdCloseHelper.onClose(adInfo);
    }

    @Override
    public void onAdClicked() {
        String trackLogStack = null;
        String pangleTrackLogStack = null;
        // Two stacks are kept. One is sampled by the debug switch's click tracing and the other
        // comes from StackTraceHelper's own decision, and both go to reportClick.
        if (AdDebugSwitch.isEnabled()) {
            if (adInfo != null && "pangle".equals(adInfo.getAdNetWorkName())) {
                if (!AdDebugSwitch.isValidCaller(Thread.currentThread().getStackTrace())) {
                    trackLogStack = StackTraceHelper.trace(Thread.currentThread().getStackTrace());
                    EventReporter.reportCallback(adInfo, adAdapterData, 5, 1, 0, trackLogStack);
                    return;
                } else {
                    if (AdDebugSwitch.shouldTraceClick()) {
                        pangleTrackLogStack = StackTraceHelper.trace(Thread.currentThread().getStackTrace());
                    }
                }
            }
            // Blocking suppresses only the listener call, so the click is still reported below.
            if (!isBlocked()) {
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
            }
        } else {
            if (rewardListener != null) {
                rewardListener.onAdClick();
            }
        }
        if (StackTraceHelper.shouldTrace(adInfo)) {
            trackLogStack = StackTraceHelper.detailTrace(Thread.currentThread().getStackTrace());
        }
        // The repeat flag comes from isClickListenRepeatOnce, whereas the proxy reads
        // isClickListenRepeatPlayAgainOnce.
        EventReporter.reportClick(adInfo, adAdapterData, 0, trackLogStack, pangleTrackLogStack, adInfo.isClickListenRepeatOnce());
    }

    /**
     * This proxy is installed as adListener in loadAd. It mirrors the adapter's own callbacks but
     * targets mediationListener, the proxy reward queue and the value 1 in every report, where
     * the adapter path uses 0.
     */
    public RewardedAdListener adListenerProxy = new RewardedAdListener() {
        @Override
        public void onAdShow() {
            String pangleTrackStack = null;
            // Uses the same guard as the adapter's onAdShow, but the failure goes to
            // mediationListener and is reported with 1 in the last numeric slot.
            if (AdDebugSwitch.isEnabled() && adInfo != null && "pangle".equals(adInfo.getAdNetWorkName())) {
                if (!AdDebugSwitch.isValidCaller(Thread.currentThread().getStackTrace())) {
                    // The blocked flag is shared with the adapter, so a rejected proxy show also
                    // silences the adapter's own later callbacks under the switch.
                    setBlocked(true);
                    AdError adError = new AdError(40063, AdError.messageFor(40063));
                    String trackLogStack = StackTraceHelper.trace(Thread.currentThread().getStackTrace());
                    EventReporter.reportShowFail(adInfo, adAdapterData, adError, 1, 1, trackLogStack);
                    notifyMediationError(adError);
                    return;
                } else {
                    if (AdDebugSwitch.shouldTraceShow()) {
                        pangleTrackStack = StackTraceHelper.trace(Thread.currentThread().getStackTrace());
                    }
                }
            }
            if (mediationListener != null) {
                mediationListener.onAdShow();
            }
            // The proxy reward queue is armed on the proxy's show so its rewards reach
            // mediationListener through the UI thread.
            if (proxyRewardQueue.isActive()) {
                proxyRewardQueue.setCallback(new RewardQueue.RewardCallback() {
                    @Override
                    public void onReward(final RewardItem item) {
                        ThreadHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mediationListener != null) {
                                    mediationListener.onRewardVerify(item);
                                    reportShowResult(item, 1);
                                }
                            }
                        });
                    }
                });
                proxyRewardQueue.start(adAdapterData, adInfo);
            }
            // Unlike the adapter path, no handleShow, trackShow or CPM record happens here, and
            // reportShow always gets false as its repeat flag.
            ReportManager.getInstance().onShow(adUnitId + "");
            if (adInfo != null) {
                LogUtil.logDebug("PAGMediationSDK", TagHelper.buildTag(adUnitId, "show_listen") + "adSlotId：" + adInfo.getAdNetworkSlotId() + ", adType: " + AdNetworkPlatform.nameOf(adInfo.getAdNetworkPlatformId()));
                ShowReporter.getInstance().report(adUnitId, adInfo.getAdNetworkSlotId());
            }
            String trackStack = null;
            if (StackTraceHelper.shouldTrace(adInfo)) {
                trackStack = StackTraceHelper.detailTrace(Thread.currentThread().getStackTrace());
            }
            EventReporter.reportShow(adInfo, adAdapterData, 1, trackStack, pangleTrackStack, false);
        }

        @Override
        public void onAdShowFail(AdError err) {
            String trackStack = null;
            if (StackTraceHelper.shouldTrace(adInfo)) {
                trackStack = StackTraceHelper.detailTrace(Thread.currentThread().getStackTrace());
            }
            // Reported with 1 in the last numeric slot and then posted to mediationListener, so
            // the report goes out even with no listener.
            EventReporter.reportShowFail(adInfo, adAdapterData, err, 1, 1, trackStack);
            notifyMediationError(err);
        }

        @Override
        public void onAdClose() {
            // Neither handleClose nor AdCloseHelper.onClose runs here, so close bookkeeping
            // depends on the adapter's own onAdClosed.
            String pangleTrackStack = null;
            if (AdDebugSwitch.isEnabled()) {
                if (adInfo != null && "pangle".equals(adInfo.getAdNetWorkName())) {
                    if (!AdDebugSwitch.isValidCaller(Thread.currentThread().getStackTrace())) {
                        pangleTrackStack = StackTraceHelper.trace(Thread.currentThread().getStackTrace());
                        EventReporter.reportCallback(adInfo, adAdapterData, 2, 1, 1, pangleTrackStack);
                        return;
                    }
                    EventReporter.reportCallback(adInfo, adAdapterData, 2, 0, 1, null);
                }
                // The blocked check and the null check sit in one condition, so a blocked close is
                // simply not delivered.
                if (!isBlocked() && mediationListener != null) {
                    mediationListener.onAdClose();
                }
            } else {
                if (mediationListener != null) {
                    mediationListener.onAdClose();
                }
            }
        }

        @Override
        public void onAdClick() {
            String pangleTrackStack = null;
            String trackStack = null;
            if (AdDebugSwitch.isEnabled()) {
                if (adInfo != null && "pangle".equals(adInfo.getAdNetWorkName())) {
                    if (!AdDebugSwitch.isValidCaller(Thread.currentThread().getStackTrace())) {
                        String trackLogStack = StackTraceHelper.trace(Thread.currentThread().getStackTrace());
                        EventReporter.reportCallback(adInfo, adAdapterData, 5, 1, 1, trackLogStack);
                        return;
                    } else {
                        if (AdDebugSwitch.shouldTraceClick()) {
                            pangleTrackStack = StackTraceHelper.trace(Thread.currentThread().getStackTrace());
                        }
                    }
                }
                // A blocked click skips only the listener, and the reportClick call below still
                // runs.
                if (!isBlocked() && mediationListener != null) {
                    mediationListener.onAdClick();
                }
            } else {
                if (mediationListener != null) {
                    mediationListener.onAdClick();
                }
            }
            if (StackTraceHelper.shouldTrace(adInfo)) {
                trackStack = StackTraceHelper.detailTrace(Thread.currentThread().getStackTrace());
            }
            EventReporter.reportClick(adInfo, adAdapterData, 1, trackStack, pangleTrackStack, adInfo.isClickListenRepeatPlayAgainOnce());
        }

        // Same routing as onRewardVerify, but it goes through the proxy reward queue and
        // mediationListener, and reports with action 1.
        @Override
        public void onRewardVerify(final RewardItem item) {
            if (AdDebugSwitch.isEnabled()) {
                String trackLogStack = null;
                if (adInfo != null && "pangle".equals(adInfo.getAdNetWorkName())) {
                    if (!AdDebugSwitch.isValidCaller(Thread.currentThread().getStackTrace())) {
                        trackLogStack = StackTraceHelper.trace(Thread.currentThread().getStackTrace());
                        EventReporter.reportCallback(adInfo, adAdapterData, 4, 1, 1, trackLogStack);
                        return;
                    } else {
                        if (AdDebugSwitch.shouldTraceReward()) {
                            trackLogStack = StackTraceHelper.trace(Thread.currentThread().getStackTrace());
                        }
                        // track log need to care track stack sampling rate
                        EventReporter.reportCallback(adInfo, adAdapterData, 4, 0, 1, trackLogStack);
                    }
                }
                // isBlocked is consulted only under the switch, as on the adapter path, so a
                // blocked proxy drops rewards only while the switch is on.
                if (!isBlocked()) {
                    if (proxyRewardQueue.isActive()) {
                        proxyRewardQueue.notifyReward();
                        return;
                    }
                    if (mediationListener != null) {
                        mediationListener.onRewardVerify(item);
                        reportShowResult(null, 1);
                    }
                }
            } else {
                if (proxyRewardQueue.isActive()) {
                    proxyRewardQueue.notifyReward();
                    return;
                }
                if (mediationListener != null) {
                    mediationListener.onRewardVerify(item);
                    reportShowResult(null, 1);
                }
            }
        }
    };

    /**
     * reason and error default to 0 and the message defaults to an empty string, and only an item
     * with custom data overrides them. For example, custom data holding only reason 3 gives reason
     * 3, error 0 and a null message, because the message is read without a fallback. Queue
     * deliveries pass the item, while direct deliveries pass null and keep all defaults.
     */
    private void reportShowResult(RewardItem item, int action) {
        String trackStack = null;
        if (StackTraceHelper.shouldTrace(adInfo)) {
            trackStack = StackTraceHelper.detailTrace(Thread.currentThread().getStackTrace());
        }
        int reason = 0;
        int error = 0;
        String errMsg = "";
        if (item != null) {
            Map<String, Object> customData = item.getCustomData();
            if (customData != null) {
                // The casts require Integer values for reason and errorCode and a String for
                // errorMsg, and a value of any other type makes the cast throw.
                Integer reasonInt = (Integer) customData.get("reason");
                reason = reasonInt != null ? reasonInt.intValue() : 0;
                Integer errorCode = (Integer) customData.get("errorCode");
                error = errorCode != null ? errorCode.intValue() : 0;
                errMsg = (String) customData.get("errorMsg");
            }
        }
        // action is 0 when called from the adapter path and 1 when called from the proxy.
        EventReporter.reportRewardVerify(adInfo, adAdapterData, action, trackStack, reason, error, errMsg);
    }
}
