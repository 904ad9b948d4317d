/*
 * Provides a fixed two-page pager: the resource fragment first, then the shop fragment. No page
 * titles are supplied.
 */
package com.zennorel.panasia.ui.house.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.zennorel.panasia.ui.house.fragment.RentHouseResourceFragment
import com.zennorel.panasia.ui.house.fragment.RentHouseShopFragment

class RentHouseShopPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment =
            if (position == 0) RentHouseResourceFragment() else RentHouseShopFragment()

    /**
     * Hard-coded to two pages, matching the two branches in getItem.
     */
    override fun getCount(): Int = 2


}
