/*
 * Supplies the channel pager with one CityLocalServiceFragment per title in
 * R.array.city_channel_tab and gives the same titles to the tabs.
 */
package com.zennorel.panasia.ui.city.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ui.city.fragment.CityLocalServiceFragment

/**
 * tab 数据管理
 */
class CityFragmentPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val tabTitles = getStringArray2(R.array.city_channel_tab)

    override fun getPageTitle(position: Int): CharSequence? {
        return getTabTitle(position)
    }

    override fun getItem(position: Int): Fragment {
        // Positions 0 and 1 get arguments 3 and 6; every later position gets 8, so any extra
        // titles in the array reuse that argument.
        return when (position) {
            0 -> {
                CityLocalServiceFragment.newInstance(3)
            }
            1 -> {
                CityLocalServiceFragment.newInstance(6)
            }
            else -> CityLocalServiceFragment.newInstance(8)
        }
    }

    override fun getCount(): Int {
        // The page count follows the title array, so getTabTitle has a title for each position the
        // pager asks for.
        return tabTitles.size
    }

    fun getTabTitle(position: Int): String {
        return tabTitles[position]
    }
}
