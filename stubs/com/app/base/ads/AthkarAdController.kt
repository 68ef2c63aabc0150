// Stand-in for the app's ad base library AthkarAdController (outside code, not served by any registry): gates and shows one placement's ads from AdManager.
package com.app.base.ads

import android.app.Activity
import android.util.Log
import com.adsdk.ads.AdManager
import com.adsdk.ads.listener.AdLoadListener
import com.adsdk.ads.stat.AdStat
import com.adsdk.feature.config.remote.RemoteConfig

class AthkarAdController(
    private val placeId: String,
    private val isFullScreenAd: Boolean = false,
    private val isRewardedAd: Boolean = false
) {
    init {
        // A full-screen ad is readied when its controller is made, so it is loaded by the time it is shown.
        if (isFullScreenAd && AdManager.getInstance().getReadyAd(placeId, false) == null) {
            AdManager.getInstance().loadAd(placeId, object : AdLoadListener {
                override fun onAdLoaded(placeId: String) {}

                override fun onAdClosed() {}
            })
        }
    }

    /** A placement is on unless its stored section says "enable" false. */
    fun canShowAd() = RemoteConfig.getConfig("app_ad_control", placeId).getBoolean("enable", true)

    /** The placement, when [ready] only if an ad for it is loaded. */
    fun getAdPlacementId(ready: Boolean): String? =
        placeId.takeIf { !ready || AdManager.getInstance().getReadyAd(it, false) != null }

    /** Shows (takes) the loaded ad; the stand-in's full-screen show is its report. */
    fun showAd(activity: Activity, elapsedTime: Int, scene: String) {
        if (!canShowAd()) return
        val ad = AdManager.getInstance().getReadyAd(placeId, true)
            ?: return AdStat.report(placeId, "no_fill", null, scene)
        val kind = if (isRewardedAd) "rewarded" else if (isFullScreenAd) "full_screen" else "inline"
        AdStat.report(placeId, "show", null, "$scene $kind ${ad.getAdSource()} on ${activity.localClassName} after ${elapsedTime}ms")
    }

    companion object {
        fun setAdClicked(clicked: Boolean) {
            Log.i("AthkarAdController", "ad clicked=$clicked")
        }

        fun reportAdShown(placeId: String) = AdStat.report(placeId, "shown", null)
    }
}
