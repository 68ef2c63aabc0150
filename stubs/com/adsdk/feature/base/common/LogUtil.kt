// Stand-in for the ad SDK's LogUtil (outside code, not served by any registry): writes to the Android log.
package com.adsdk.feature.base.common

import android.util.Log

object LogUtil {
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
