/*
 * Runs the three test-suite ad adapters against an initialised SDK under Robolectric, loading each
 * from a slot URL whose query sets network, cpm, reward and native fields, then showing and
 * interacting through a real Activity and FrameLayout. All load and interaction events go to one
 * listener that records them as text, appending the error code when one is passed, so each test
 * checks the full ordered list. Full-screen ads are driven through the latest dialog, and native
 * ads render into the container, where their views are found by resource id. Other tests cover
 * init gating, failed loads and shows, the reward flag and native re-rendering.
 */
package com.bytedance.sdk.openadsdk.mtestsuite.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.mtestsuite.model.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsuite.app.resources.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class TestSuiteAdJobTest {
    /**
     * The query decides how the ad loads: adn and cpm here, and tests append reward, amount and
     * native text fields; the noFill URL below, which has no adn, fails with error 1.
     */
    private static final String SLOT = "https://127.0.0.1/slot?adn=pangle&cpm=12.5";
    private final List<String> events = new ArrayList<>();
    /**
     * Load and interaction events share the same record path, so both kinds end up in one ordered
     * list.
     */
    private final AdEventListener listener = new AdEventListener() {
        @Override
        public void notifyLoad(String event, PAGErrorModel error) {
            record(event, error);
        }

        @Override
        public void notifyInteraction(String event, PAGErrorModel error) {
            record(event, error);
        }
    };
    private Activity activity;
    private FrameLayout container;

    private void record(String event, PAGErrorModel error) {
        // A null error keeps the bare event name; otherwise " error=N" is appended, the form the
        // expected lists use.
        String line = error == null ? event : event + " error=" + error.getErrorCode();
        System.out.println("event: " + line);
        events.add(line);
    }

    @Before
    public void setUp() {
        // Sends Robolectric log output to standard out so adapter logging appears beside the event
        // lines.
        ShadowLog.stream = System.out;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Each test starts with the SDK initialised with a non-empty app id; the init test
        // re-initialises with an empty one to reach the failure path.
        PAGSdk.init("app");
    }

    private void load(AdAdapter adapter, String slotUrl) {
        // The "42" in AdRequest becomes the slot id that loadsAndShowsEachAdapter reads back; the
        // zeros and trailing null are the same for every load.
        adapter.loadAd(activity, new AdRequest(slotUrl, "42"), 0, 0, listener, null);
    }

    private void clickAndCloseFullScreen() {
        // The full-screen adapters show in a dialog; clicking the first child of its content view
        // and dismissing it produces the click and dismiss events, and idling runs anything posted
        // on close.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) container.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsAndShowsEachAdapter() {
        // All three adapters share the listener and run in turn, so their events follow one
        // another in the expected list.
        AdAdapter[] adapters = {new InterstitialAdAdapter(), new RewardedAdAdapter(), new NativeAdAdapter()};
        String icon = "android.resource://com.sylalor.athkar/" + android.R.drawable.star_on;
        for (AdAdapter adapter : adapters) {
            load(adapter, SLOT + "&reward=coin&amount=5&title=Morning&desc=Athkar&cta=Read&icon=" + icon);
            adapter.showAd(activity, container);
            if (adapter instanceof NativeAdAdapter) {
                // For a native ad, clicking the title yields onAdClick and the dislike button
                // yields onAdDismissed.
                container.findViewById(ResourceIds.native_title).performClick();
                container.findViewById(ResourceIds.native_dislike).performClick();
            } else {
                clickAndCloseFullScreen();
            }
            System.out.println(adapter.getClass().getSimpleName() + ": adn=" + adapter.getAdNetworkName()
                    + " cpm=" + adapter.getEcpmInfo().getCpm() + " win=" + adapter.getWinEcpmCpm()
                    + " slot=" + adapter.getSlotUrl() + " id=" + adapter.getSlotId());
        }
        System.out.println("native: title=" + text(ResourceIds.native_title) + " description=" + text(ResourceIds.native_description)
                + " button=" + text(ResourceIds.native_call_to_action)
                + " icon=" + ((ImageView) container.findViewById(ResourceIds.native_icon)).getDrawable());
        // adapters[1] is the rewarded adapter; its flag and amount follow the reward and amount
        // query parameters.
        System.out.println("reward granted=" + adapters[1].isRewardGranted() + " amount=" + adapters[1].getRewardItem().getRewardAmount());

        assertEquals(Arrays.asList("onFullVideoAdLoad", "onFullVideoAdShow", "onFullVideoAdClick", "onFullVideoAdDismissed",
                "onRewardVideoAdLoad", "onRewardedAdShow", "onRewardClick", "onUserEarnedReward", "onRewardedAdDismissed",
                "onAdLoaded", "onAdShow", "onAdClick", "onAdDismissed"), events);
        assertEquals("Morning|Athkar|Read", text(ResourceIds.native_title) + "|" + text(ResourceIds.native_description)
                + "|" + text(ResourceIds.native_call_to_action));
        assertNotNull(((ImageView) container.findViewById(ResourceIds.native_icon)).getDrawable());
        // The native adapter reports the slot's cpm as its winning cpm and keeps the slot id given
        // to load.
        assertEquals("12.5", adapters[2].getWinEcpmCpm());
        assertEquals("42", adapters[2].getSlotId());
    }

    @Test
    public void loadWaitsForInitAndNeverLoadsAfterFailure() {
        // After the empty-id init the interstitial load reports nothing; the next failed init
        // delivers onInitFail with code 4 to it, and it is not retried when init later succeeds.
        PAGSdk.init("");
        load(new InterstitialAdAdapter(), SLOT);
        PAGSdk.init("");
        assertEquals(Arrays.asList("onInitFail error=4"), events);
        // A load made after the failure waits, and the successful init below completes it, adding
        // only the rewarded load event.
        load(new RewardedAdAdapter(), SLOT);
        assertEquals(1, events.size());
        PAGSdk.init("app");
        assertEquals(Arrays.asList("onInitFail error=4", "onRewardVideoAdLoad"), events);
    }

    @Test
    public void failuresReachTheListenerAndBlockShowing() {
        String noFill = "https://127.0.0.1/slot?cpm=1";
        InterstitialAdAdapter interstitial = new InterstitialAdAdapter();
        load(interstitial, SLOT);
        // Reloading the same adapter from the no-fill slot reports the failure and leaves nothing
        // to show, so the show opens no dialog.
        load(interstitial, noFill);
        interstitial.showAd(activity, container);
        assertNull(ShadowDialog.getLatestDialog());
        NativeAdAdapter nativeAd = new NativeAdAdapter();
        load(nativeAd, noFill);
        RewardedAdAdapter rewarded = new RewardedAdAdapter();
        load(rewarded, SLOT);
        // Showing once the activity is finishing fails with onRewardedAdShowFail code 2 instead of
        // opening the ad.
        activity.finish();
        rewarded.showAd(activity, container);
        assertEquals(Arrays.asList("onFullVideoAdLoad", "onFullVideoLoadFail error=1", "onAdLoadedFail error=1",
                "onRewardVideoAdLoad", "onRewardedAdShowFail error=2"), events);
    }

    @Test
    public void rewardFlagIsRecordedAndClearedOnFailedVerify() {
        RewardedAdAdapter rewarded = new RewardedAdAdapter();
        load(rewarded, SLOT + "&reward=coin&amount=5");
        rewarded.showAd(activity, container);
        clickAndCloseFullScreen();
        assertTrue(rewarded.isRewardGranted());
        // Loading a slot with amount=0 and no reward name does not reset the flag from the
        // previous show.
        load(rewarded, SLOT + "&amount=0");
        assertTrue(rewarded.isRewardGranted());
        rewarded.showAd(activity, container);
        clickAndCloseFullScreen();
        // The second show's verify fails, clearing the flag and sending onRewardVerifyFail, while
        // getRewardItem() still names coin.
        assertFalse(rewarded.isRewardGranted());
        assertEquals("coin", rewarded.getRewardItem().getRewardName());
        assertTrue(events.contains("onRewardVerifyFail"));
    }

    @Test
    public void nativeShowsToastWithoutAdAndRendersOneAdWithDefaultButton() {
        NativeAdAdapter nativeAd = new NativeAdAdapter();
        // Showing before any load raises a toast and adds nothing to the container.
        nativeAd.showAd(activity, container);
        assertEquals("暂无数据，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, container.getChildCount());
        load(nativeAd, SLOT);
        nativeAd.showAd(activity, container);
        // Showing the same ad twice leaves a single child in the container, and each show reports
        // onAdShow.
        nativeAd.showAd(activity, container);
        assertEquals(1, container.getChildCount());
        // With no cta parameter, the call-to-action button gets a default label.
        assertEquals("click button", text(ResourceIds.native_call_to_action));
        // The second rendering of the same ad is bound and registered too.
        container.findViewById(ResourceIds.native_title).performClick();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow", "onAdShow", "onAdClick"), events);
    }
}
