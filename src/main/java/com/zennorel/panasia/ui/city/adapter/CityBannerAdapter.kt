/*
 * Shows a carousel of city banners as a single vlayout row that holds an UltraViewPager. On a bind
 * where the pager has no adapter yet, it sets up scrolling, the indicator dots, the scale
 * transformer, multi-screen width, page overlap, size ratios, auto-scroll and infinite looping.
 * Every bind then attaches the shared BannerAdapter. When models is not empty, it also gives the
 * adapter a mutable copy of models and refreshes the pager.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.view.Gravity

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.qa.adapter.BannerAdapter
import com.zennorel.panasia.view.component.UltraScaleTransformer
import com.tmall.ultraviewpager.UltraViewPager

class CityBannerAdapter(
        val context: Context,
        val models: List<BannerModel.Banner>,
        private val onBannerClick: ((BannerModel.Banner) -> Unit)? = null
) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {

    override fun getLayoutResId() = R.layout.item_city_top_banner

    /**
     * One BannerAdapter is created on first use and reused on every later bind.
     */
    val mAdapter by lazy { BannerAdapter(context) }
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val ultraViewPager = holder.itemView.findViewById<UltraViewPager>(R.id.base_recommend_banner)
        // A null adapter marks a pager that has not been set up yet. The adapter is assigned
        // below, so a later bind of the same view skips this setup.
        if (ultraViewPager.adapter == null) {
            ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
            ultraViewPager.apply {
                initIndicator()
                setPageTransformer(false, UltraScaleTransformer())
                indicator.apply {
                    setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                    setFocusResId(R.drawable.icon_city_point_select)
                    setNormalResId(R.drawable.icon_city_point_unselect)
                    setMargin(0, 0, 0, scaleByConfig(8))
                }
            }
            ultraViewPager.setMultiScreen(0.9f)
            // A negative margin makes neighbouring pages overlap. For example, on a 1080 px wide
            // screen, 1080 * 0.17 is 183.6, which toInt turns into 183, giving a margin of -183.
            ultraViewPager.viewPager.pageMargin = -(context.resources.displayMetrics.widthPixels * 0.17).toInt()
            ultraViewPager.setItemRatio(0.5)
            ultraViewPager.setRatio(1.5f)
            ultraViewPager.setMaxHeight(500)
            ultraViewPager.setAutoMeasureHeight(true)

            ultraViewPager.indicator.apply {
                setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
                // build is called after the gravity is set, so the indicator is created with that
                // gravity.
                build()
            }
            // Pages advance on their own every 3000 ms.
            ultraViewPager.setAutoScroll(3000)
            ultraViewPager.setInfiniteLoop(true)
        }
        ultraViewPager.adapter = mAdapter
        // With an empty models list, the adapter keeps whatever banners it held before.
        if (models.isNotEmpty()) {
            mAdapter.updateBanners(models.toMutableList())
            // The inner ViewPager's adapter is refreshed so the new banners are shown.
            ultraViewPager.viewPager?.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The banner row uses the view type read from city_banner_item_type.
     */
    override fun getItemViewType(position: Int) = context.resources.getInteger(R.integer.city_banner_item_type)
}
