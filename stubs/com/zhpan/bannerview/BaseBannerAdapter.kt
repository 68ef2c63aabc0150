// Stand-in for BannerViewPager's BaseBannerAdapter (outside code, no registry serves it): names the page layout and binds each page.
package com.zhpan.bannerview

abstract class BaseBannerAdapter<T> {
    abstract fun bindData(holder: BaseViewHolder<T>?, data: T?, position: Int, pageSize: Int)

    abstract fun getLayoutId(viewType: Int): Int
}
