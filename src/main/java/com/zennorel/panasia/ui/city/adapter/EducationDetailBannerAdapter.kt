/*
 * Shows a detail-page banner of strings as an UltraViewPager row, whose pages come from
 * SimpleBannerPagerAdapter sharing the given view pool. A page tap reaches onPageClick with the
 * page index and its string.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.RecyclablePagerAdapter
import com.zennorel.panasia.common.adapter.SimpleBannerAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.view.component.ScalePagerTransformer
import com.tmall.ultraviewpager.UltraViewPager

class EducationDetailBannerAdapter(
    val context: Context,
    val banner: List<String>,
    val viewPool: RecyclerView.RecycledViewPool,
    val onPageClick:(Int,String) -> Unit
) : SimpleBannerAdapter(context,scaleByConfig(200)){

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder,position)
    }

    override fun createPagerAdapter(): RecyclablePagerAdapter<SimpleViewHolder> {
        // The inner callback gives only an index, and the wrapper adds banner[it], so each index
        // must fall within banner.
        return SimpleBannerPagerAdapter(
            context,
            banner,
            this,viewPool
            ,onPageClick = {
                onPageClick(it,banner[it])
            }

        )
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        holder.itemView.apply {
            if(this is UltraViewPager){
                this.setPageTransformer(false, ScalePagerTransformer())
                // A negative margin of 20% of screen width overlaps neighbouring pages. On a 1080
                // px wide screen, for example, the margin is -216 px.
                this.viewPager.pageMargin = -(this@EducationDetailBannerAdapter.context.resources.displayMetrics.widthPixels * 0.2).toInt()
                // Allowing as many offscreen pages as there are banners keeps every page attached.
                this.viewPager.offscreenPageLimit = banner.size
            }

        }
        super.bindPage(holder, position)
    }
}
