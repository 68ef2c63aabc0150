/*
 * Listener for one ad's lifecycle, each event keyed by the ad id: load, failure, display, click
 * and close.
 */
package app.ad;

import com.app.lib.ads.core.api.model.AdInfo;

public interface AdCallback {
    void onAdLoaded(String adId, AdInfo ad);

    void onAdFailed(String adId, String reason);

    void onAdShown(String adId, String platform, AdInfo ad);

    void onAdClicked(String adId);

    void onAdClosed(String adId);
}
