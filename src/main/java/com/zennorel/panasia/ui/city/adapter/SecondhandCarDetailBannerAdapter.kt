/*
 * Shows a banner of image URLs on a secondhand car detail page. It passes its height to
 * SimpleBannerAdapter along with whether there is more than one image, and builds a pager adapter
 * whose click callback reports the page index and that page's URL.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.RecyclablePagerAdapter
import com.zennorel.panasia.common.adapter.SimpleBannerAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.scaleByConfig

class SecondhandCarDetailBannerAdapter(
        val context: Context,
        val banner: List<String>,
        val viewPool: RecyclerView.RecycledViewPool,
        private var currentPosition: Int = scaleByConfig(225),
        val onPageClick: (Int, String) -> Unit) :
        SimpleBannerAdapter(context, currentPosition, banner.size > 1) {

    /**
     * The height is read from and written to currentPosition, which starts at scaleByConfig(225)
     * unless the caller passes a value.
     */
    override var height: Int
        get() = currentPosition
        set(height) {
            currentPosition = height
        }

    override fun createPagerAdapter(): RecyclablePagerAdapter<SimpleViewHolder> {
        return SimpleBannerPagerAdapter(context, banner, this, viewPool, SimpleBannerAdapter.RawBannerViewType) {
            // Here it is the clicked page index, and banner[it] is the URL of that page.
            onPageClick(it, banner[it])
        }
    }
}
