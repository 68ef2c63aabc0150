// Stand-in for the app ad library's Huawei Ads platform (outside code, not served by any registry): needs HMS Core, gives loaders.
package com.app.lib.ads.huawei.sdk.platform;

import android.content.Context;

import com.app.lib.ads.core.api.platform.AdLoader;
import com.app.lib.ads.core.api.platform.AdPlatform;
import com.app.lib.ads.core.api.platform.InitResult;
import com.huawei.hms.api.HuaweiApiAvailability;

public class HuaweiAdPlatform implements AdPlatform {
    private final Context context;

    public HuaweiAdPlatform(Context context) {
        this.context = context;
    }

    @Override
    public InitResult getInitResult() {
        int code = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context, 0);
        return new InitResult(code == 0, code == 0 ? "" : "HMS Core missing");
    }

    @Override
    public AdLoader loadAd(String platform, String adUnitId) {
        return new AdLoader(this, adUnitId, context);
    }
}
