// Stand-in for the app ad library's Pangle platform (outside code, not served by any registry): inits from the app id, gives loaders.
package com.app.lib.ads.pangle.platform;

import android.content.Context;

import com.app.lib.ads.core.api.platform.AdLoader;
import com.app.lib.ads.core.api.platform.AdPlatform;
import com.app.lib.ads.core.api.platform.InitResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class PangleAdPlatform implements AdPlatform {
    private final Context context;
    private final InitResult initResult;

    /**
     * The shape of a Kotlin constructor with default arguments: the mask marks which of the three
     * ints were left to their defaults, which this stand-in does not use. Init runs at once and
     * fails with code 4000 on an empty app id.
     */
    public PangleAdPlatform(Context context, String appId, boolean p2, boolean testMode, int p4, int p5, int p6,
                            Integer coppa, Function3<Boolean, Integer, String, Unit> callback, int mask, DefaultConstructorMarker marker) {
        this.context = context;
        boolean ok = appId != null && !appId.isEmpty();
        initResult = new InitResult(ok, ok ? "" : "app id is empty");
        callback.invoke(ok, ok ? 0 : 4000, initResult.msg);
    }

    @Override
    public InitResult getInitResult() {
        return initResult;
    }

    @Override
    public AdLoader loadAd(String platform, String adUnitId) {
        return new AdLoader(this, adUnitId, context);
    }
}
