// Stand-in for BannerViewPager's BaseViewHolder (outside code, no registry serves it): one inflated page.
package com.zhpan.bannerview

import android.view.View

class BaseViewHolder<T>(private val itemView: View) {
    fun <V : View> findView(id: Int): V? = itemView.findViewById(id)
}
