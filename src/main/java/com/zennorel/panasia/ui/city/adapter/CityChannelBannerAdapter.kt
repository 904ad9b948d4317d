/*
 * Supplies a SimpleBannerAdapter whose height defaults to 125 scaled by scaleToPxInt and whose
 * pages come from a CityChannelBannerPagerAdapter.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.RecyclablePagerAdapter
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.common.adapter.SimpleBannerAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.city.mvp.model.BannerModel

class CityChannelBannerAdapter(val context: Context, val pool: RecyclerView.RecycledViewPool,
                               val models: List<BannerModel.Banner>,
                               val dealClick: (BannerModel.Banner) -> Unit,
                               height: Int = scaleToPxInt(125),
                               var padding : Pair<Int, Int> = Pair(0 , 0))
    : SimpleBannerAdapter(context, height, true) {

    /**
     * Passes itself as the holder adapter, along with the shared pool and the current padding
     * Pair, so a later padding change reaches only pager adapters created after it.
     */
    override fun createPagerAdapter(): RecyclablePagerAdapter<SimpleViewHolder> {
        return CityChannelBannerPagerAdapter(context, models, this, pool, dealClick, padding)
    }
}
