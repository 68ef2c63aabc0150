// Stand-in for BannerViewPager (com.zhpan.bannerview; outside code, no registry serves it): shows one page of the adapter's layout per item and turns them on the interval.
package com.zhpan.bannerview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Shows one page at a time, inflated anew on each turn and faded in over the scroll duration,
 * whereas the library's BannerViewPager slides pages in a ViewPager2.
 */
class BannerViewPager<T>(context: Context) : FrameLayout(context) {
    private var adapter: BaseBannerAdapter<T>? = null
    private var data: List<T> = emptyList()
    private var current = 0
    private var autoPlay = false
    private var interval = 3000L
    private var scrollDuration = 0L
    private val indicator = TextView(context)
    private val handler = Handler(Looper.getMainLooper())
    private val turn = Runnable { showPage(current + 1); startLoop() }

    fun setAdapter(adapter: BaseBannerAdapter<T>) {
        this.adapter = adapter
    }

    /** Turning runs while the owner is resumed. */
    fun setLifecycleRegistry(lifecycle: Lifecycle) {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) startLoop()
            if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) handler.removeCallbacks(turn)
        })
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun setInterval(interval: Int) {
        this.interval = interval.toLong()
    }

    fun setScrollDuration(duration: Int) {
        scrollDuration = duration.toLong()
    }

    fun setIndicatorVisibility(visibility: Int) {
        indicator.visibility = visibility
    }

    fun create(data: List<T>) = refreshData(data)

    fun refreshData(data: List<T>) {
        this.data = ArrayList(data)
        showPage(0)
        startLoop()
    }

    private fun startLoop() {
        handler.removeCallbacks(turn)
        if (autoPlay && data.size > 1) handler.postDelayed(turn, interval)
    }

    private fun showPage(position: Int) {
        val adapter = adapter ?: return
        removeAllViews()
        if (data.isEmpty()) return
        current = position % data.size
        val page = LayoutInflater.from(context).inflate(adapter.getLayoutId(0), this, false)
        adapter.bindData(BaseViewHolder(page), data[current], current, data.size)
        addView(page)
        // The page fades in over the scroll duration.
        page.alpha = 0f
        page.animate().alpha(1f).duration = scrollDuration
        // The indicator here is text such as "2/5", unlike the library's drawn dots.
        indicator.text = "${current + 1}/${data.size}"
        addView(indicator, LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.END))
    }
}
