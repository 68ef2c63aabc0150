/*
 * Plain JUnit checks of the ad config builders. Ratio is clamped to 0..1, and imageMode is clamped
 * to 1..3 only on the express builder. setSize stores its first argument as height. A draw config
 * converts to banner and native express configs carrying the shared fields, copies extras and
 * shares headers. toAdSlot and toExpressConfig carry extras, flags and the clamped ratio.
 */
package com.bytedance.sdk.openadsdk.mediation.api.init.config;

import static org.junit.Assert.*;

import com.bytedance.sdk.openadsdk.mediation.api.MediationExpressConfig;

import org.junit.Test;

import java.util.Map;

public class ConfigRulesTest {
    @Test
    public void ratioClampedImageModeClampedOnlyForExpressSizeAndUserIdKept() {
        // 1.5 is clamped to 1 and -0.2 to 0.
        assertEquals(1f, new BannerAdConfig.BannerAdConfigBuilder().setRatio(1.5f).build().getRatio(), 0);
        assertEquals(0f, new NativeAdConfig.NativeAdConfigBuilder().setRatio(-0.2f).build().getRatio(), 0);
        ExpressAdConfig.ExpressAdConfigBuilder express = new ExpressAdConfig.ExpressAdConfigBuilder();
        // The express builder raises 0 to 1, lowers 7 to 3 and keeps 2; the native builder keeps 7
        // unclamped.
        assertEquals(1, express.setImageMode(0).build().getImageMode());
        assertEquals(3, express.setImageMode(7).build().getImageMode());
        assertEquals(2, express.setImageMode(2).build().getImageMode());
        assertEquals(7, new NativeAdConfig.NativeAdConfigBuilder().setImageMode(7).build().getImageMode());
        BannerAdConfig banner = new BannerAdConfig.BannerAdConfigBuilder().setSize(100, 50).build();
        // setSize(100, 50) yields a height of 100 and a width of 50.
        assertEquals(100, banner.getHeight());
        assertEquals(50, banner.getWidth());
        banner.setUserId("u9");
        assertEquals("u9", banner.getUserId());
    }

    @Test
    public void drawConvertsToBannerAndNativeExpress() {
        Map<String, String> headers = Map.of("h", "v");
        // The fields up to setSkippable, plus the extras, are shared by both targets; userId2,
        // mode3, extraData3, timeout and headers reach only the native express config.
        DrawAdConfig draw = new DrawAdConfig.DrawAdConfigBuilder().setSize(300, 200).setEnabled(true).setRatio(0.5f)
                .setFlag(true).setUserId("u").setMode(2).setSkippable(true).setUserId2("u2").setMode3(3)
                .setExtraData3("x3").setTimeout(9).setHeaders(headers).putExtra("k", 1).build();
        BannerAdConfig b = draw.toBannerConfig();
        assertEquals("300x200 true 0.5 true u 2 true {k=1}", b.getHeight() + "x" + b.getWidth() + " " + b.isEnabled()
                + " " + b.getRatio() + " " + b.isFlag() + " " + b.getUserId() + " " + b.getMode() + " " + b.isSkippable() + " " + b.getExtras());
        NativeExpressAdConfig n = draw.toNativeConfig();
        assertEquals("u2 3 x3 9 true 0.5 true u 2 true {k=1}", n.getUserId2() + " " + n.getMode3() + " " + n.getExtraData3()
                + " " + n.getTimeout() + " " + n.isEnabled() + " " + n.getRatio() + " " + n.isFlag() + " " + n.getUserId()
                + " " + n.getMode() + " " + n.isSkippable() + " " + n.getExtras());
        assertSame(headers, n.getHeaders());
        draw.getExtras().put("later", 2); // copied, not shared
        // The entry added to the draw config after conversion appears in neither result, so each
        // conversion copies the extras map.
        assertEquals(Map.of("k", 1), b.getExtras());
        assertEquals(Map.of("k", 1), n.getExtras());
    }

    @Test
    public void adSlotAndExpressConfigCarryFields() {
        BannerAdConfig c = new BannerAdConfig.BannerAdConfigBuilder().putExtra("k", "v").setEnabled(true).setRatio(2f).setFlag(true).build();
        assertEquals(Map.of("k", "v"), c.toAdSlot().getExtraMap());
        MediationExpressConfig e = c.toExpressConfig(false);
        assertTrue(e.isEnabled() && e.isFlag());
        // The ratio of 2 was clamped to 1 at build time, so the express config gets 1.
        assertEquals(1f, e.getRatio(), 0);
    }
}
