/*
 * Runs MediationSdk through one init sequence. loadAds before a valid init is held until init, and
 * an init with a null context or config logs an error and leaves the SDK uninitialized. A valid
 * init sets the context and config; a second one with its flag true starts both adn loaders.
 * loadAds after init runs at once, and loadRits keeps the previous list when the stored value is
 * empty.
 */
package com.bytedance.sdk.openadsdk.mediation.api.init;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.mediation.core.ConfigStore;
import com.bytedance.sdk.openadsdk.mediation.core.MediationCore;
import com.bytedance.sdk.openadsdk.mediation.core.ad.load.AdLoadManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediationJobTest {
    @Test
    public void initLoadAdsAndRits() throws Throwable {
        Context ctx = RuntimeEnvironment.getApplication();
        MediationManager.AdnRegistry adn = MediationManager.getInstance().getAdnRegistry();
        // Mutable on purpose: 103 is added after loadAds, and the final requests still include it,
        // so the held call keeps this list itself and reads it at init.
        List<AdLoadInfo> ads = new ArrayList<>(List.of(new AdLoadInfo("102")));
        MediationSdk.loadAds(ctx, ads, 2, 7); // waits for init
        ads.add(new AdLoadInfo("103"));
        MediationSdk.init(null, new MediationConfig(null, true));
        MediationSdk.init(ctx, null);
        // One log entry each for the null context and the null config.
        assertEquals(2, ShadowLog.getLogsForTag("PAGMediationSDK_SDK_Init").size());
        assertFalse(MediationSdk.isInitialized());
        assertTrue(AdLoadManager.getInstance().getRequests().isEmpty());

        JSONObject sdk = new JSONObject().put("app_id", "8025677");
        // The second argument false initializes the SDK but starts neither loader. The init that
        // follows, with true, starts both.
        MediationSdk.init(ctx, new MediationConfig(sdk, false));
        assertTrue(MediationSdk.isInitialized());
        assertSame(ctx, MediationCore.getContext());
        assertSame(sdk, ConfigStore.getInstance().getSdkConfig());
        assertFalse(adn.getAdapterLoader().isStarted() || adn.getConfigLoader().isStarted());
        MediationSdk.init(ctx, new MediationConfig(sdk, true));
        assertTrue(adn.getAdapterLoader().isStarted() && adn.getConfigLoader().isStarted());
        MediationSdk.loadAds(ctx, List.of(new AdLoadInfo("104")), 1, 5); // runs at once
        // Each request reads "<id> x<count> type <type>"; the held ids carry the 2 and 7 of the
        // first call.
        assertEquals(List.of("102 x2 type 7", "103 x2 type 7", "104 x1 type 5"), AdLoadManager.getInstance().getRequests());

        SharedPreferences prefs = ctx.getSharedPreferences("tt_mediation_rits", Context.MODE_PRIVATE);
        prefs.edit().putString("rits", "[\"102\",\"103\"]").commit();
        MediationSdk.loadRits(ctx);
        prefs.edit().putString("rits", "").commit();
        MediationSdk.loadRits(ctx); // empty keeps the earlier rules
        assertEquals("[\"102\",\"103\"]", MediationSdk.getRits().toString());
        System.out.println("MediationSdk " + MediationSdk.getVersion() + " initialized: " + MediationSdk.isInitialized()
                + ", preloads: " + AdLoadManager.getInstance().getRequests() + ", rits: " + MediationSdk.getRits());
    }
}
