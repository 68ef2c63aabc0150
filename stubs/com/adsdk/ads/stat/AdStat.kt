// Stand-in for the ad SDK's AdStat (outside code, not served by any registry): logs each step of an ad funnel.
package com.adsdk.ads.stat

import android.util.Log

object AdStat {
    fun report(placeId: String, action: String, error: Any?, extra: String? = null) {
        Log.i("AdStat", "$placeId $action error=$error extra=$extra")
    }
}
