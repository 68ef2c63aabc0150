// Stand-in for the ad SDK's AdManager (outside code, not served by any registry): holds ready ads per placement, filled by a stand-in network that answers every load.
package com.adsdk.ads

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.adsdk.ads.listener.AdLoadListener
import com.adsdk.feature.ad.mediator.publish.adobject.IAdObject
import com.adsdk.feature.ad.mediator.publish.adobject.IBannerAd
import com.adsdk.feature.ad.mediator.publish.adobject.INativeAd
import com.moslem.feature.ad.mediator.publish.NativeAdView

class AdManager private constructor() {
    private val ads = HashMap<String, IAdObject>()

    /** The stand-in network answers on the main thread: a banner for a "_banner" placement, else a native ad. */
    fun loadAd(placeId: String, listener: AdLoadListener) {
        Handler(Looper.getMainLooper()).post {
            ads[placeId] = if (placeId.endsWith("_banner")) BannerAd(placeId, listener) else NativeAd(placeId, listener)
            listener.onAdLoaded(placeId)
        }
    }

    /** With [take] the ad leaves the cache (it is being shown), otherwise it stays ready. */
    fun getReadyAd(placeId: String, take: Boolean): IAdObject? = if (take) ads.remove(placeId) else ads[placeId]

    private abstract inner class StandInAd(val placeId: String, val listener: AdLoadListener) : IAdObject {
        fun fill(activity: Activity, view: NativeAdView?) {
            view ?: return
            view.setBackgroundColor(Color.rgb(255, 224, 178))
            view.addView(TextView(activity).apply { text = "Ad: $placeId"; gravity = Gravity.CENTER })
            // The close mark drops the ad and tells the loader.
            view.addView(TextView(activity).apply {
                text = "X"
                setOnClickListener { ads.remove(placeId, this@StandInAd); listener.onAdClosed() }
            }, FrameLayout.LayoutParams(-2, -2, Gravity.END))
        }
    }

    private inner class NativeAd(placeId: String, listener: AdLoadListener) : StandInAd(placeId, listener), INativeAd {
        override fun getAdSource() = "admob"

        override fun bindAdView(activity: Activity, view: NativeAdView?) = fill(activity, view)

        override fun destroy() {
            ads.remove(placeId, this)
        }
    }

    private inner class BannerAd(placeId: String, listener: AdLoadListener) : StandInAd(placeId, listener), IBannerAd {
        override fun getAdSource() = "standin"

        override fun bindBannerView(activity: Activity, view: NativeAdView) = fill(activity, view)
    }

    companion object {
        private val instance = AdManager()

        fun getInstance() = instance
    }
}
