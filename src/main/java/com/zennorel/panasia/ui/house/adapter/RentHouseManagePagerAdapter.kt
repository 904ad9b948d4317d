/*
 * Supplies the two tabs of the rent-management screen, with titles taken from a string array
 * resource. The page count follows that array's length.
 */
package com.zennorel.panasia.ui.house.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ui.house.fragment.MyRentHouseListFragment
import com.zennorel.panasia.ui.house.fragment.MyRentShopListFragment

class RentHouseManagePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * The titles are loaded once, when the adapter is constructed.
     */
    private val titles = R.array.rent_house_manage.getStringArray2()

    override fun getPageTitle(position: Int): CharSequence? {
        return getTitle(position)
    }

    override fun getItem(position: Int): Fragment {
        // Only position 0 gets the house list. Every other position, whatever the array length,
        // gets a new shop-list fragment.
        return if (position == 0) MyRentHouseListFragment() else MyRentShopListFragment()
    }

    /**
     * If the resource held three titles, positions 1 and 2 would both show a shop list.
     */
    override fun getCount(): Int = titles.size

    fun getTitle(position: Int): String = titles[position]

}
