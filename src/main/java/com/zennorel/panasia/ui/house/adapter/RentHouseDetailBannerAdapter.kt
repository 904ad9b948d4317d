/*
 * Configures a detail-page image banner from a list of strings. Paging is enabled only when there
 * is more than one entry, and the inner pager adapter shares the supplied view pool. Page taps are
 * turned into the position plus its string.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.RecyclablePagerAdapter
import com.zennorel.panasia.common.adapter.SimpleBannerAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.adapter.SimpleBannerPagerAdapter

class RentHouseDetailBannerAdapter(
        val context: Context,
        val banner: List<String>,
        val viewPool: RecyclerView.RecycledViewPool,
        override var height: Int = scaleByConfig(202),
        val onPageClick: (position: Int, item: String?) -> Unit
) : SimpleBannerAdapter(context, height, banner.size > 1) {

    override fun createPagerAdapter(): RecyclablePagerAdapter<SimpleViewHolder> {
        return SimpleBannerPagerAdapter(
                context,
                banner,
                this,
                viewPool
        ) {
            // it is the tapped page index, used directly to look up banner, so it must lie within
            // the list.
            onPageClick.invoke(it, banner[it])
        }
    }

}
