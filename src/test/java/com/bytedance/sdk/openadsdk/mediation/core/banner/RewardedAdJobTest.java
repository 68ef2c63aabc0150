/*
 * Drives the rewarded adapter through Robolectric the way a mediation caller would: set a
 * listener, load with a request callback, show, then run the main looper so queued callbacks fire,
 * and compare the ordered event log. One Events object serves as both the show listener and the
 * load callback, so load and show events land in a single list. The tests also check three further
 * behaviours: a reward reported before show is held until show, after destroy a reward reaches the
 * listener directly, and callbacks entering through adListenerProxy come out in order.
 */
package com.bytedance.sdk.openadsdk.mediation.core.banner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.api.AdAdapterData;
import com.bytedance.sdk.openadsdk.mediation.api.AdError;
import com.bytedance.sdk.openadsdk.mediation.api.init.listener.reward.RewardedAdListener;
import com.bytedance.sdk.openadsdk.mediation.api.init.listener.reward.RewardedAdRequestCallback;
import com.bytedance.sdk.openadsdk.mediation.api.init.slot.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.api.reward.RewardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdJobTest {
    /**
     * Records each callback as a string in arrival order, so one equality check covers both which
     * events fired and their sequence; onRewardVerify also keeps the RewardItem so its identity
     * can be checked with assertSame.
     */
    static class Events implements RewardedAdListener, RewardedAdRequestCallback {
        final List<String> log = new ArrayList<>();
        RewardItem reward;
        public void onSuccess() { log.add("loaded"); }
        public void onFail(AdError e) { log.add("load fail " + e); }
        public void onAdShow() { log.add("show"); }
        public void onAdShowFail(AdError e) { log.add("show fail " + e); }
        public void onAdClose() { log.add("close"); }
        public void onAdClick() { log.add("click"); }
        /**
         * Reads adUnitId from the item's custom data; the tests pass items built from an empty map
         * yet expect the unit id here, so the adapter must fill it in before delivery.
         */
        public void onRewardVerify(RewardItem item) { reward = item; log.add("reward of unit " + item.getCustomData().get("adUnitId")); }
    }

    /**
     * A real Activity, created once per test instance, is used both to construct adapters and to
     * host show calls.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

    @Test
    public void loadShowAndCallbacks() {
        RewardedAdAdapter ad = new RewardedAdAdapter(activity, "102345");
        Events events = new Events();
        ad.setMediationListener(events);
        ad.showRewardedAd(activity, null); // nothing loaded
        ad.loadAd(new AdAdapterData(true), new MediationAdSlot(), events);
        ad.showRewardedAd(activity, new HashMap<>());
        ad.onAdClicked(); // the user taps the ad
        shadowOf(Looper.getMainLooper()).idle(); // the video ends: reward, close
        ad.showRewardedAd(activity, null); // already shown
        System.out.println("Rewarded ad events: " + events.log);
        // The expected failure text is built from AdError.messageFor rather than hard-coded; the
        // same entry is expected for the show before load and for the show after the ad was used.
        String fail = "show fail 40052 " + AdError.messageFor(40052);
        assertEquals(List.of(fail, "loaded", "show", "click", "reward of unit 102345", "close", fail), events.log);
    }

    @Test
    public void rewardWaitsInQueueForShowAndGoesDirectWithoutQueue() {
        RewardedAdAdapter ad = new RewardedAdAdapter(activity, "7");
        Events events = new Events();
        ad.setMediationListener(events);
        // Null data and slot are accepted; the log's first entry shows the load still reports
        // success.
        ad.loadAd(null, null, events);
        RewardItem fromNetwork = new RewardItem(new HashMap<>());
        ad.onRewardVerify(fromNetwork); // before show: held by the queue
        assertNull(events.reward);
        ad.showRewardedAd(activity, null);
        // Show releases the held reward right after the show event, giving the order loaded, show,
        // reward.
        assertEquals(List.of("loaded", "show", "reward of unit 7"), events.log);
        ad.destroy(); // clears the queues
        // The listener is set again after destroy so the direct delivery below reaches it;
        // assertSame proves the very object passed in arrives, with nothing held between.
        ad.setMediationListener(events);
        ad.onRewardVerify(fromNetwork);
        assertSame(fromNetwork, events.reward);
    }

    @Test
    public void networkCallbacksThroughTheProxyReachTheListener() {
        RewardedAdAdapter ad = new RewardedAdAdapter(activity, "9");
        Events events = new Events();
        ad.setMediationListener(events);
        ad.loadAd(null, null, events);
        // adListenerProxy is the field the adapter hands to the network side; calling it directly
        // plays the network's part.
        ad.adListenerProxy.onAdShow();
        ad.adListenerProxy.onAdClick();
        ad.adListenerProxy.onRewardVerify(new RewardItem(new HashMap<>()));
        ad.adListenerProxy.onAdClose();
        // Idling the main looper lets any callbacks the proxy posted run before the log is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "show", "click", "reward of unit 9", "close"), events.log);
    }
}
