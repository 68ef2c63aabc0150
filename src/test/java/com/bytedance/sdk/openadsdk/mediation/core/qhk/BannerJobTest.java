/*
 * Exercises iQ through Robolectric: each test builds one for a unit id, registers a listener for
 * click, show, close and error, optionally loads it with a result callback, and records all
 * callbacks in one shared list. Views returned by rdR() are then attached, clicked or closed, and
 * the list is compared in order. The tests cover one hand-out per loaded entry, rdR() returning
 * null when nothing ready and unshown is left, and QJP() silencing later events and loads.
 */
package com.bytedance.sdk.openadsdk.mediation.core.qhk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.api.iQ_2;
import com.bytedance.sdk.openadsdk.mediation.api.qhk_2;
import com.bytedance.sdk.openadsdk.mediation.api.rdR.qhk.qhk.nZ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerJobTest {
    /**
     * Shared by the listener and the load callback so load results and later events form one
     * ordered list; JUnit makes a new instance per test, so it starts empty.
     */
    private final List<String> events = new ArrayList<>();

    /** The caller's part: a banner for a unit, its listener, and a load with data, config and callback. */
    private iQ banner(String unitId, boolean load) {
        iQ banner = new iQ(RuntimeEnvironment.getApplication(), unitId);
        // The listener is set before any load or rdR() call; an rdR() with nothing to hand out
        // reports error 40052 through it.
        banner.qhk(new nZ() {
            @Override public void nZ() { events.add("click"); }
            @Override public void iQ() { events.add("show"); }
            @Override public void qhk() { events.add("close"); }
            @Override public void qhk(qhk_2 error) { events.add("error " + error.code); }
        });
        if (load) {
            banner.qhk(new iQ_2(true), new com.bytedance.sdk.openadsdk.mediation.api.rdR.nZ.nZ(),
                    new com.bytedance.sdk.openadsdk.mediation.api.rdR.qhk.qhk.iQ() {
                        @Override public void qhk() { events.add("loaded"); }
                        @Override public void qhk(qhk_2 error) { events.add("load failed " + error.code); }
                    });
        }
        return banner;
    }

    @Test
    public void loadThenHandOutAndShowBanner() {
        iQ banner = banner("102345", true);
        View view = banner.rdR();
        // zTw() stays null until setContentView puts the view on screen, and the show event is
        // recorded at that point.
        assertNull(banner.zTw());
        // The app puts the banner on screen; the network then reports show, click, close and a failure.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view);
        assertNotNull(banner.zTw());
        // The click on the handed-out view arrives as the listener's click event.
        view.performClick();
        banner.mp.close();
        banner.mp.showFail(40060);
        // A second rdR() finds nothing unused, returns null and reports error 40052, the last
        // expected entry.
        View again = banner.rdR();
        System.out.println("banner view: " + ((TextView) view).getText() + " (" + banner.mp
                + "), second rdR(): " + again + ", listener: " + events);
        assertEquals("102345_banner", ((TextView) view).getText().toString());
        assertNull(again);
        assertEquals(Arrays.asList("loaded", "show", "click", "close", "error 40060", "error 40052"), events);
    }

    @Test
    public void handOutTakesOnlyReadyNotShownAds() {
        assertNull(banner("7", false).rdR());
        iQ banner = banner("8", true);
        // With the first entry of ep() marked as shown, rdR() skips it and hands out another,
        // whose view text is 8_native.
        banner.ep().get(0).setHasShown(true);
        // not a PAGMBannerAd: its getAdView() is handed out
        assertEquals("8_native", ((TextView) banner.rdR()).getText().toString());
        // The 40052 comes from unit 7's rdR() with no load; the successful hand-out for unit 8
        // adds nothing.
        assertEquals(Arrays.asList("error 40052", "loaded"), events);
    }

    @Test
    public void destroyDropsLaterEventsAndLoads() {
        iQ banner = banner("9", true);
        banner.rdR();
        // After QJP() the failure and click reported below do not reach the listener, and a later
        // load adds no entry, so only the first load remains.
        banner.QJP();
        banner.mp.showFail(40060);
        banner.mp.click();
        banner.qhk(new iQ_2(false), null, null);
        assertEquals(Arrays.asList("loaded"), events);
    }
}
