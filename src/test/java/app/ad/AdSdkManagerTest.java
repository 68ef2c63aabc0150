/*
 * Robolectric tests of AdSdkManager that set its inputs through SharedPreferences, the shadow
 * package manager and ShadowBuild, then check what loadAd returns and what gets logged or
 * registered. The manager helper builds each instance from fixed arguments, store writes a value
 * under "app_ad_control.<section>", and installHms puts a package of a given version on the
 * device. Static singletons such as NetworkMonitor.instance, NetworkResetHandler.instance and
 * SplashTimer.instance outlive a single test. The tests that use them reset their fields or
 * measure counts from a starting value rather than assuming a fresh state.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;

import com.app.ads.network.NetworkResetHandler;
import com.app.lib.ads.huawei.sdk.platform.HuaweiAdPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;

@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only the two ids vary; the secret is fixed at "secret", so an empty or null flatKey alone is
     * enough to fail the flatads key check.
     */
    private AdSdkManager manager(String pangleId, String flatKey) {
        return new AdSdkManager(app, null, false, pangleId, flatKey, "secret", null);
    }

    private void store(String section, String key, Object value) {
        // The ternary picks putBoolean for a Boolean and putInt otherwise, so any other value type
        // fails at the Integer cast. commit writes synchronously, so a manager built or called on
        // the next line reads the new value.
        android.content.SharedPreferences.Editor e = app.getSharedPreferences("app_ad_control." + section, Context.MODE_PRIVATE).edit();
        (value instanceof Boolean ? e.putBoolean(key, (Boolean) value) : e.putInt(key, (Integer) value)).commit();
    }

    /**
     * The Huawei test calls this a second time to change the installed version under the same
     * package name.
     */
    private void installHms(int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.huawei.hwid";
        info.versionCode = version;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void platformSwitchesComeFromStoredConfig() {
        store("ad_init_config", "pangle", false);
        store("ad_init_config", "flatads", false);
        AdSdkManager m = manager("id", "key");
        assertNull(m.pangleSdk);
        assertNull(m.loadAd("pangle", "u"));
        assertNull(m.loadAd("flatads", "u"));
        store("ad_init_config", "pangle", true);
        store("ad_init_config", "flatads", true);
        assertNotNull(m.loadAd("pangle", "u"));
        assertNotNull(m.loadAd("flatads", "u"));
        store("ad_init_config", "pangle", false);
        assertNull(m.loadAd("pangle", "u"));
        // With the flatads switch still true, a null key still yields null.
        assertNull(manager("id", null).loadAd("flatads", "u"));
    }

    @Test
    public void huaweiOnlyOnHuaweiOrHonorWithHms() {
        installHms(40004301);
        // Each pair is manufacturer then brand; a match on either field, in any letter case, is
        // enough.
        String[][] devices = {{"HUAWEI", "x"}, {"x", "Huawei"}, {"x", "HONOR"}, {"Honor", "x"}};
        for (String[] d : devices) {
            ShadowBuild.setManufacturer(d[0]);
            ShadowBuild.setBrand(d[1]);
            assertTrue(manager("id", "key").loadAd("huawei", "u").platform instanceof HuaweiAdPlatform);
        }
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setBrand("Redmi");
        assertNull(manager("id", "key").loadAd("huawei", "u"));

        ShadowBuild.setManufacturer("HUAWEI");
        installHms(40004300);
        // This manager is built while version 40004300 is installed. It keeps returning null after
        // the upgrade to 40004301, while a newly built manager succeeds, so the HMS version is
        // checked when the manager is constructed.
        AdSdkManager m = manager("id", "key");
        assertNull(m.loadAd("huawei", "u"));
        installHms(40004301);
        assertNull(m.loadAd("huawei", "u"));
        assertNotNull(manager("id", "key").loadAd("huawei", "u"));
    }

    @Test
    public void failedInitSendsAdSdkInitEvent() {
        manager("id", "key").loadAd("flatads", "u");
        // Valid ids log nothing, so the two entries read below both come from the manager with
        // empty ids: pangle first with code 4000, then the flatad entry with code 1.
        assertTrue(ShadowLog.getLogsForTag("EventReporter").isEmpty());
        manager("", "").loadAd("flatads", "u");
        assertEquals("ad_sdk_init {reason=app id is empty, code=4000, platform=pangle}", ShadowLog.getLogsForTag("EventReporter").get(0).msg);
        assertEquals("ad_sdk_init {reason=app key or secret is empty, code=1, platform=flatad}", ShadowLog.getLogsForTag("EventReporter").get(1).msg);
    }

    @Test
    public void networkListenerRegisteredOnHasNetAndResetsOnlyWhenNotReady() {
        int before = NetworkMonitor.instance.listeners.size();
        // This manager is built before has_net is stored, and, like the one built with has_net 2,
        // it adds no listener; only the value 1 adds one.
        manager("id", "key");
        store("admob_init", "has_net", 2);
        manager("id", "key");
        assertEquals(before, NetworkMonitor.instance.listeners.size());
        store("admob_init", "has_net", 1);
        manager("id", "key");
        assertEquals(before + 1, NetworkMonitor.instance.listeners.size());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = ShadowNetwork.newInstance(7);
        NetworkResetHandler handler = NetworkResetHandler.instance;
        // The handler is a singleton, so its fields are set here to make the reset count start
        // from a known point.
        handler.ready = false;
        handler.resets = 0;
        assertTrue(shadowOf(cm).getNetworkCallbacks().contains(NetworkMonitor.instance));
        // The first onAvailable, while the handler is not ready, performs one reset and leaves it
        // ready. A second onAvailable and an onLost then leave the count at 1.
        NetworkMonitor.instance.onAvailable(network);
        assertEquals(1, handler.resets);
        assertTrue(handler.isReady());
        NetworkMonitor.instance.onAvailable(network);
        NetworkMonitor.instance.onLost(network);
        assertEquals(1, handler.resets);
    }

    @Test
    public void resetWhileShowingReturnsToPending() {
        // splashEndTime is static and is zeroed so that a value left by another test does not
        // affect startSplash.
        SplashTimer.splashEndTime = 0L;
        SplashTimer.instance.startSplash(3000);
        SplashTimer.instance.resetSplash();
        assertTrue(SplashTimer.instance.isSplashPending());
        assertFalse(SplashTimer.instance.isSplashClosed());
    }
}
