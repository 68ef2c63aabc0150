// Stand-in for the ad SDK's AdLoadListener (outside code, not served by any registry): load and close callbacks of a placement.
package com.adsdk.ads.listener

interface AdLoadListener {
    fun onAdLoaded(placeId: String)

    fun onAdClosed()
}
