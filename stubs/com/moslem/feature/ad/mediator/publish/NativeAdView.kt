// Stand-in for the ad SDK's NativeAdView (outside code, not served by any registry): the container an ad binds into; a tap is an ad action.
package com.moslem.feature.ad.mediator.publish

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** The listener hears each tap, told whether it is the first one. */
    fun setOnAdActionListener(listener: (Boolean) -> Unit) {
        var first = true
        setOnClickListener {
            listener(first)
            first = false
        }
    }
}
