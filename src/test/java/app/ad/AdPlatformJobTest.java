/*
 * A Robolectric test that builds AdSdkManager the way MainActivity does. For each platform name it
 * checks which loader loadAd returns and what host that loader holds. It then checks the splash
 * delay that the registered SplashDelayProvider reports before, during and after a splash run
 * through SplashTimer.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.app.lib.ads.core.api.platform.AdLoader;
import com.app.lib.ads.core.delay.DelayTimeProvider;

import lib.platform.service.core.manager.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J6: the manager as MainActivity makes it; this test plays the ad library (loadAd, getSplashDelay). */
@RunWith(RobolectricTestRunner.class)
public class AdPlatformJobTest {
    @Test
    public void libraryLoadsAdsAndAsksSplashDelay() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager manager = new AdSdkManager(app, activity, true, "pangle-app-id", "flat-key", "flat-secret", null);

        // Every platform's loader is printed first, so a failing assertion below still leaves the
        // whole table in the output.
        for (String platform : new String[]{"pangle", "huawei", "flatads", "admob"}) {
            AdLoader loader = manager.loadAd(platform, platform + "_unit");
            System.out.println("loadAd(" + platform + ") -> " + (loader == null ? "null"
                    : loader.platform.getClass().getSimpleName() + " unit=" + loader.adUnitId + " host=" + loader.host));
        }
        assertSame(manager.pangleSdk, manager.loadAd("pangle", "u").platform);
        // Of the four names, huawei and admob give no loader.
        assertNull(manager.loadAd("huawei", "u"));
        AdLoader flat = manager.loadAd("flatads", "u");
        assertSame(manager.flatAdSdk, flat.platform);
        assertSame(activity, flat.host);
        assertNull(manager.loadAd("admob", "u"));
        // After setActivity(null) the flatads loader is still returned, but it carries no host.
        manager.setActivity(null);
        System.out.println("after setActivity(null): flatads host=" + manager.loadAd("flatads", "u").host);
        assertNull(manager.loadAd("flatads", "u").host);

        // Both times are reset to 0 so the first read sees no splash started or closed. The test
        // expects 1000 for that state.
        SplashTimer.splashStartTime = 0L;
        SplashTimer.splashEndTime = 0L;
        // The app registered its provider at start; the library takes it from ServiceManager.
        DelayTimeProvider provider = ServiceManager.INSTANCE.getService(DelayTimeProvider.class);
        assertTrue(provider instanceof SplashDelayProvider);
        long pending = provider.getSplashDelay();
        SplashTimer.instance.startSplash(3000);
        long end = SplashTimer.splashStartTime + 3000;
        // The clock is read on both sides of the call because the delay depends on the current
        // time. For example, with end at 13,000, before at 10,200 and after at 10,205, showing
        // must lie between 2,795 and 2,800.
        long before = System.currentTimeMillis();
        long showing = provider.getSplashDelay();
        long after = System.currentTimeMillis();
        SplashTimer.instance.closeSplash();
        long closed = provider.getSplashDelay();
        System.out.println("getSplashDelay: pending=" + pending + " showing=" + showing + " closed=" + closed);
        assertEquals(1000L, pending);
        // Showing: the time left to the splash's end, as the clock read between before and after.
        assertTrue(showing >= end - after && showing <= end - before);
        assertEquals(-1L, closed);
    }
}
