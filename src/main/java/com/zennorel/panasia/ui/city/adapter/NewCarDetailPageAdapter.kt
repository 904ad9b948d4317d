/*
 * Backs a fragment pager for the new-car detail screen. Tab titles come from the new_detail_tab
 * string array, and its length sets the page count. Each page gets a fragment built from the same
 * NewCarDetail.
 */
package com.zennorel.panasia.ui.city.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zennorel.core.ext.getStringArrayRes
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.fragment.NewCarDetailNewsFragment
import com.zennorel.panasia.ui.city.fragment.NewCarTypeFragment
import com.zennorel.panasia.ui.city.mvp.model.NewCarDetail

internal class NewCarDetailPageAdapter(fm: FragmentManager, val model: NewCarDetail) : FragmentPagerAdapter(fm) {

    private val tabTitles = R.array.new_detail_tab.getStringArrayRes()

    override fun getPageTitle(position: Int): String = tabTitles[position]

    /**
     * Position 0 is the type fragment and every other position is a news fragment, so a
     * three-title array yields one type page and two news pages.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> NewCarTypeFragment.newInstance(model)
        else -> NewCarDetailNewsFragment.newInstance(model)
    }

    override fun getCount() = tabTitles.size
}
