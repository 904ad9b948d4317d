/*
 * Shows one sticky row holding a HackTabLayout for the city channel tabs and reports tab
 * selections to callers. bindPage fills the titles from tabs, applies height, mode and indicator
 * width, then swaps in a fresh selection listener that pushes the selected position into
 * tabSubject. When a viewPager is given, the layout is linked to it after that listener is
 * attached.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.support.design.widget.HackTabLayout
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.scaleByConfig
import com.google.android.material.tabs.TabLayout
import io.reactivex.subjects.PublishSubject

class CityChannelPageTabAdapter(
    val context: Context,
    val tabs: List<String>,
    val tabSubject: PublishSubject<Int>? = null,
    val tabHeight: Int = -1,
    val viewPager: ViewPager? = null,
    val onTabSelected: ((Int) -> Unit)? = null,
    val tabMode: Int = TabLayout.MODE_SCROLLABLE
) : SimpleVLayoutAdapter(context, 1, StickyLayoutHelper()) {

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)

        // The outer row is set to scaleByConfig(40) on every bind, whatever tabHeight is;
        // tabHeight only sizes the inner tab layout.
        holder.itemView.layoutParams.height = scaleByConfig(40)

        val tabLayout = holder.itemView.findViewById<HackTabLayout>(R.id.tab_channel)

        // Zero or below, including the default -1, keeps the tab layout's own height.
        if (tabHeight > 0) {
            tabLayout.layoutParams.height = tabHeight
        }

        // Recycled views keep their tabs, so titles are added only while the layout is empty; a
        // changed tabs list does not show on a view that already has tabs.
        if (tabLayout.tabCount == 0) {
            tabs.forEachIndexed { index, text ->
                tabLayout.addTab(tabLayout.newTab())
                tabLayout.getTabAt(index)?.text = text
            }
        }

        tabLayout.tabMode = tabMode

        tabLayout.setIndicatorWidth(20)

        // The listener from a previous bind is removed before a new one is added, so each
        // selection emits one onNext.
        (tabLayout.getTag(R.id.tab_channel) as? TabLayout.OnTabSelectedListener)?.let {
            tabLayout.removeOnTabSelectedListener(it)
        }
        val tabListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tabSubject?.onNext(tab.position)
            }
        }
        // Keeping the listener in the view's tag lets the next bind find and remove it.
        tabLayout.setTag(R.id.tab_channel, tabListener)
        tabLayout.addOnTabSelectedListener(tabListener)
        // setupWithViewPager rebuilds the tabs from the pager adapter's page titles, so with a
        // pager those titles replace the ones added from tabs.
        viewPager?.let {
            tabLayout.setupWithViewPager(it)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_city_channel_page_tab_layout
    }

    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.city_channel_holder_view_type3)
    }
}
