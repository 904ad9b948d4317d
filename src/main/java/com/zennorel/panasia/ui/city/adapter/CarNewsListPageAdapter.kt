/*
 * Supplies the pages of a tabbed news list. The page count and tab titles both come from one
 * string array, and each page is a CarNewsListFragment built with its position.
 */
package com.zennorel.panasia.ui.city.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ui.city.fragment.CarNewsListFragment

class CarNewsListPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val titles: Array<String> = getStringArray2(R.array.car_news_list_array)

    override fun getPageTitle(position: Int): CharSequence? {
        return getTitle(position)
    }

    /**
     * FragmentPagerAdapter calls this only when it has no fragment for the position yet.
     */
    override fun getItem(position: Int): Fragment {
        return CarNewsListFragment.newInstance(position)
    }

    override fun getCount(): Int {
        return titles.size
    }

    fun getTitle(position: Int): String {
        return titles[position]
    }
}
