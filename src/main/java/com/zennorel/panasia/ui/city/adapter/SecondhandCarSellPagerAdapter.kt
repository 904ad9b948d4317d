/*
 * Two-tab pager for selling secondhand cars, titled from the second_hand_car_sell string array.
 * The page count is the array's size. Position 0 gives a SecondhandSellFragment and every other
 * position a MySecondhandListFragment.
 */
package com.zennorel.panasia.ui.city.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ui.city.fragment.MySecondhandListFragment
import com.zennorel.panasia.ui.city.fragment.SecondhandSellFragment

class SecondhandCarSellPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val titles = getStringArray2(R.array.second_hand_car_sell)
    override fun getPageTitle(position: Int): CharSequence? {
        return getTitleAt(position)
    }

    override fun getItem(position: Int): Fragment {
        // FragmentPagerAdapter calls this only when the manager has no fragment yet for that
        // position.
        return if (position == 0) SecondhandSellFragment() else MySecondhandListFragment()
    }

    override fun getCount() = titles.size

    fun getTitleAt(position: Int) = titles[position]
}
