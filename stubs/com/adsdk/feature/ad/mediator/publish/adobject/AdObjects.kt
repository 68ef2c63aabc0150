// Stand-in for the ad SDK's loaded-ad interfaces IAdObject, INativeAd, IBannerAd (outside code, not served by any registry).
package com.adsdk.feature.ad.mediator.publish.adobject

import android.app.Activity
import com.moslem.feature.ad.mediator.publish.NativeAdView

interface IAdObject {
    fun getAdSource(): String
}

interface INativeAd : IAdObject {
    fun bindAdView(activity: Activity, view: NativeAdView?)

    fun destroy()
}

interface IBannerAd : IAdObject {
    fun bindBannerView(activity: Activity, view: NativeAdView)
}
