/*
 * Supplies the three house-list pages of a ViewPager: rent, community and land lists, with titles
 * from the house_tap string array. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible
 * page reach the resumed state, while the others stop at started.
 */
package com.zennorel.panasia.ui.house.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ui.house.fragment.HouseCommunityListFragment
import com.zennorel.panasia.ui.house.fragment.HouseLandListFragment
import com.zennorel.panasia.ui.house.fragment.HouseListFragment
import com.zennorel.panasia.ui.house.fragment.HouseRentListFragment

class HouseFragmentPageAdapter(fm: FragmentManager): FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){

    override fun getItem(position: Int): Fragment = createFragment(position)

    /**
     * Any position other than 0 or 1 returns the land list. getCount keeps positions between 0 and
     * 2.
     */
    fun createFragment(position: Int): HouseListFragment<*> {
        return when (position) {
            0 -> HouseRentListFragment.newInstance()
            1 -> HouseCommunityListFragment.newInstance()
            else -> HouseLandListFragment.newInstance()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // The array must hold at least three entries, one per position, or indexing throws.
        return getStringArray2(R.array.house_tap)[position]
    }

    override fun getCount(): Int {
        return 3
    }
}
