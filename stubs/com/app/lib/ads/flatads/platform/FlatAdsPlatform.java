// Stand-in for the app ad library's FlatAds platform (outside code, not served by any registry): inits from key and secret, gives loaders.
package com.app.lib.ads.flatads.platform;

import android.app.Activity;

import com.app.lib.ads.core.api.platform.AdLoader;
import com.app.lib.ads.core.api.platform.AdPlatform;
import com.app.lib.ads.core.api.platform.InitResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public class FlatAdsPlatform implements AdPlatform {
    private final Function0<Activity> activity;
    private final InitResult initResult;

    /** Init runs at once and fails with code 1 when the key or the secret is empty. */
    public FlatAdsPlatform(String appKey, String appSecret, boolean testMode, Function0<Activity> activity,
                           Function3<Boolean, Integer, String, Unit> callback) {
        this.activity = activity;
        boolean ok = !appKey.isEmpty() && !appSecret.isEmpty();
        initResult = new InitResult(ok, ok ? null : "app key or secret is empty");
        callback.invoke(ok, ok ? 0 : 1, initResult.msg);
    }

    @Override
    public InitResult getInitResult() {
        return initResult;
    }

    /** The loader gets the activity the provider gives now. */
    @Override
    public AdLoader loadAd(String platform, String adUnitId) {
        return new AdLoader(this, adUnitId, activity.invoke());
    }
}
