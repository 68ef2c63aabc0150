// Stand-in for the app ad library's AdLoader (outside code, not served by any registry): loads one unit of one platform.
package com.app.lib.ads.core.api.platform;

import android.content.Context;

public class AdLoader {
    public final AdPlatform platform;
    public final String adUnitId;
    /** Where the ad is shown: the app context, or for FlatAds the activity it read from its holder. */
    public final Context host;

    public AdLoader(AdPlatform platform, String adUnitId, Context host) {
        this.platform = platform;
        this.adUnitId = adUnitId;
        this.host = host;
    }
}
