package com.sylalor.athkar.alarm_card

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView
import kotlin.math.max

/**
 * Background video of the alarm card. setVideoSize gives the video's own size, and the view
 * scales it to cover the space it gets, keeping its aspect ratio; the parent crops the overflow.
 */
class AlarmVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VideoView(context, attrs) {

    private var videoWidth = 0
    private var videoHeight = 0

    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(videoWidth, widthMeasureSpec)
        val height = getDefaultSize(videoHeight, heightMeasureSpec)
        if (videoWidth <= 0 || videoHeight <= 0) return setMeasuredDimension(width, height)
        val scale = max(width / videoWidth.toFloat(), height / videoHeight.toFloat())
        setMeasuredDimension((videoWidth * scale).toInt(), (videoHeight * scale).toInt())
    }
}
