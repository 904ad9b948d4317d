/*
 * Places a horizontal pager into a vlayout DelegateAdapter as a single row. onCreateViewHolder
 * inflates the row through createPageViewHolder, which picks a layout by view type.
 * onBindViewHolder hands off to bindPage, which sizes the pager, attaches a fresh adapter from
 * createPagerAdapter, and sets up the page counter, looping and auto-scroll from the constructor
 * flags. onViewRecycled goes to releasePage. Subclasses supply the pages.
 */
package com.zennorel.panasia.common.adapter

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.RecyclablePagerAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.business.view.RoundedButton
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.getColorRes
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.core.util.DrawableUtils
import com.zennorel.panasia.R
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.tmall.ultraviewpager.UltraViewPager

/**
 * height is read on every bind, so an override or a later assignment takes effect from the next
 * bind; mContext is used only to get the LayoutInflater.
 */
abstract class SimpleBannerAdapter(
    private var mContext: Context, open var height: Int = 140.scaleToPxInt(),
    private val autoScroll: Boolean = true,
    private val infiniteLoop: Boolean = true,
    private val showCounter: Boolean = false
) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createPageViewHolder(parent, viewType)

    /**
     * Always the page type, so onCreateViewHolder reaches the adapter_simple_page_layout branch
     * unless a subclass overrides this.
     */
    override fun getItemViewType(position: Int): Int {
        return pageViewType
    }

    override fun onCreateLayoutHelper(): LayoutHelper = LinearLayoutHelper()


    /**
     * The whole banner takes one row in the delegate list; the pages live inside the pager, not as
     * adapter items.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        releasePage(holder as SimpleViewHolder)

    }

    abstract fun createPagerAdapter(): RecyclablePagerAdapter<SimpleViewHolder>

    /**
     * TargetApi covers View.setBackground, which needs API 16; the item view must contain views
     * with ids uv_layout and rb_image_count.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    open fun bindPage(holder: SimpleViewHolder, position: Int) {

        val viewpager = holder.itemView.findViewById<UltraViewPager>(R.id.uv_layout)
        val pageNum = holder.itemView.findViewById<RoundedButton>(R.id.rb_image_count)

        // Replaces the params from the layout XML: width fills the parent and height is the height
        // property.
        viewpager.layoutParams =
            ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
        viewpager.setBackground(DrawableUtils.createRoundedBackground(0, 0, 6, 6, getColorRes(R.color.white)))
        // A new pager adapter is made on every bind, so rebinding resets the pages; the adapter!!
        // calls below rely on this assignment.
        viewpager.adapter =
            createPagerAdapter()

        viewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
        viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(id: Int) {
                // currentItem is zero-based, so the first of three pages shows "1/3".
                val currentItem = viewpager.currentItem + 1
                val count = viewpager.adapter!!.count
                pageNum.text = "$currentItem/$count"
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

        })
        // The counter is shown only when showCounter is set and the pager adapter has pages.
        if (showCounter && viewpager.adapter!!.count > 0) {
            pageNum.visible()
        } else {
            pageNum.gone()
        }
        // The flags only switch these features on; a false flag leaves the pager's own setting
        // untouched.
        if (infiniteLoop) {
            viewpager.setInfiniteLoop(true)
        }
        if (autoScroll) {
            viewpager.setAutoScroll(2000)
        }
    }

    open fun onPagerConfigure(viewpager: UltraViewPager) {
    }

    /**
     * 881 gives the page layout, 882 the banner layout, 883 the round banner layout, and any other
     * type falls back to the banner layout.
     */
    open fun createPageViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        return when (viewType) {
            pageViewType -> {
                val view = LayoutInflater.from(mContext)
                    .inflate(R.layout.adapter_simple_page_layout, parent, false)
                SimpleViewHolder(view)
            }
            bannerViewType -> {
                val view = LayoutInflater.from(mContext)
                    .inflate(R.layout.adapter_simple_banner_layout, parent, false)
                SimpleViewHolder(view)
            }
            roundBannerViewType -> {
                val view = LayoutInflater.from(mContext)
                    .inflate(R.layout.adapter_simple_round_banner_layout, parent, false)
                SimpleViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(mContext)
                    .inflate(R.layout.adapter_simple_banner_layout, parent, false)
                SimpleViewHolder(view)
            }
        }
    }

    /**
     * Clears the adapter only when the row's root view is itself an UltraViewPager; otherwise only
     * the base recycle runs.
     */
    open fun releasePage(holder: SimpleViewHolder) {
        super.onViewRecycled(holder)
        if (holder.itemView is UltraViewPager) {
            (holder.itemView as UltraViewPager).adapter = null
        }
    }

    companion object {

        /**
         * Fixed view type ids shared by every instance; the Raw getters expose them read-only.
         */
        private var pageViewType = 881
        private var bannerViewType = 882
        private var roundBannerViewType = 883
        val RawPageViewType: Int get() = pageViewType
        val RawBannerViewType: Int get() = bannerViewType
        val RawRoundBannerViewType: Int get() = roundBannerViewType
    }

}
