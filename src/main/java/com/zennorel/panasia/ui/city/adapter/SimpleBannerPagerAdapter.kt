/*
 * Binds banner image URLs into the pages of a recyclable pager, whose view holders come from the
 * given adapter and pool. The page count is the size of images, and each page loads the URL at its
 * position into iv_banner. viewType picks the styling. The raw banner type adds a rounded
 * background, a placeholder and scaled corners, while any other type loads the image plainly. In
 * both cases taps are throttled before onPageClick receives the page position.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.RecyclablePagerAdapter
import com.zennorel.core.ext.getColorRes
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleBannerAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.createRoundRectDrawable
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class SimpleBannerPagerAdapter(val context: Context,
                               var images: List<String>,
                               adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
                               pool: RecyclerView.RecycledViewPool,
                               val viewType: Int = SimpleBannerAdapter.RawBannerViewType, val onPageClick: (position: Int) -> Unit) : RecyclablePagerAdapter<SimpleViewHolder>(adapter as RecyclerView.Adapter<SimpleViewHolder>, pool) {

    override fun onBindViewHolder(viewHolder: SimpleViewHolder, position: Int) {
        // Fresh match-parent params are set on every bind, so the page fills the pager whatever
        // params the recycled view carried.
        viewHolder.itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        val url = images[position]
        if (viewType == SimpleBannerAdapter.RawBannerViewType) {
            (viewHolder.itemView.findViewById<View>(R.id.iv_banner) as ImageView).apply {
                background = createRoundRectDrawable(R.color.underline_default_color.getColorRes(), 8f)
                url.loadGlideUrl(this, placeholder = R.drawable.shape_default_bg, cornerRadiusDp = scaleByConfig(4))
                // throttleFirst passes the first tap of each 500 ms window. Taps at 0, 200 and 600
                // ms call onPageClick twice, for the taps at 0 and 600.
                RxView.clicks(this)
                        .throttleFirst(500L, TimeUnit.MILLISECONDS)
                        .subscribe { onPageClick.invoke(position) }
            }
        } else {
            (viewHolder.itemView.findViewById<View>(R.id.iv_banner) as ImageView).apply {
                url.loadGlideUrl(this)
                RxView.clicks(this)
                        .throttleFirst(500L, TimeUnit.MILLISECONDS)
                        .subscribe { onPageClick.invoke(position) }
            }
        }
    }

    override fun getItemViewType(position: Int): Int = viewType

    /**
     * images is a var, and getCount reads its current size.
     */
    override fun getCount(): Int = images.size
}
