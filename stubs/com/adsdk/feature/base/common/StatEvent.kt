// Stand-in for the ad SDK's StatEvent builder (outside code, not served by any registry): logs the event with its params.
package com.adsdk.feature.base.common

import android.util.Log

class StatEvent private constructor(private val name: String) {
    private val params = LinkedHashMap<String, String>()

    fun params(key: String, value: String) = apply { params[key] = value }

    fun report() {
        Log.i("StatEvent", "$name $params")
    }

    companion object {
        fun create(name: String) = StatEvent(name)
    }
}
