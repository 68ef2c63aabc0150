// Stand-in for the app ad library's AdPlatform (outside code, not served by any registry): one ad network.
package com.app.lib.ads.core.api.platform;

public interface AdPlatform {
    InitResult getInitResult();

    AdLoader loadAd(String platform, String adUnitId);
}
