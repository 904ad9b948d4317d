/*
 * Feeds banner images to a recyclable ViewPager adapter whose holders come through the wrapped
 * RecyclerView adapter and are reused through the shared pool under the single RawBannerViewType.
 * Each bind stretches the page to its parent, loads the banner image, applies padding and hooks a
 * throttled click that hands the banner to dealClick.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.RecyclablePagerAdapter
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleBannerAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class CityChannelBannerPagerAdapter(val context: Context,
                                    var list: List<BannerModel.Banner>,
                                    adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, pool: RecyclerView.RecycledViewPool, val dealClick: (BannerModel.Banner) -> Unit, var padding: Pair<Int,Int> = Pair(0 , 0))
    : RecyclablePagerAdapter<SimpleViewHolder>(adapter as RecyclerView.Adapter<SimpleViewHolder>, pool) {

    override fun onBindViewHolder(viewHolder: SimpleViewHolder, i: Int) {
        viewHolder.itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val banner = list[i]
        val bannerView = viewHolder.itemView.findViewById<View>(R.id.iv_banner) as ImageView
        banner.img_url.loadGlideUrl(bannerView)
        // padding.first goes to left and right, padding.second to top and bottom, so Pair(8, 4)
        // gives 8 horizontally and 4 vertically.
        bannerView.setPadding(padding.first, padding.second, padding.first, padding.second)
        // throttleFirst lets through only the first click in each 500 ms window, so a burst of
        // taps calls dealClick once.
        RxView.clicks(bannerView).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(Consumer { dealClick(list[i]) })
    }


    override fun getItemViewType(position: Int): Int {
        return SimpleBannerAdapter.RawBannerViewType
    }

    override fun getCount(): Int {
        return list.size
    }

    /**
     * POSITION_NONE makes ViewPager treat every page as changed, so notifyDataSetChanged rebuilds
     * all pages from list.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE

    }
}
