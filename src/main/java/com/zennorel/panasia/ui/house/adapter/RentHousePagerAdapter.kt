/*
 * Supplies the rent screen's tabs, with titles from a string array resource and the page count
 * tied to its length.
 */
package com.zennorel.panasia.ui.house.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ui.house.fragment.MyRentHouseListFragment
import com.zennorel.panasia.ui.house.fragment.RentHouseFragment

class RentHousePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val titles = R.array.rent_house.getStringArray2()

    override fun getPageTitle(position: Int): CharSequence? {
        return getTitle(position)
    }

    override fun getItem(position: Int): Fragment {
        // Position 0 is the rent-house browser. Any other position creates a fresh list of the
        // user's own rented houses.
        return if (position == 0) RentHouseFragment() else MyRentHouseListFragment()
    }

    override fun getCount(): Int = titles.size

    /**
     * Throws for positions outside the titles array.
     */
    fun getTitle(position: Int): String = titles[position]

}
