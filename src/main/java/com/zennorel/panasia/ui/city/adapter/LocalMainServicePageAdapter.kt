/*
 * Pages a fixed list of fragments, with tab titles read from local_main_service_array, so position
 * i maps to fragments[i] and titles[i].
 */
package com.zennorel.panasia.ui.city.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getStringArray2

class LocalMainServicePageAdapter(fm: FragmentManager, val fragments: List<Fragment>) :
    FragmentPagerAdapter(fm) {

    private val titles = getStringArray2(R.array.local_main_service_array)

    override fun getPageTitle(position: Int): CharSequence? {
        return getTitle(position)
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * The page count follows the titles array, so fragments must hold at least that many entries
     * or getItem fails.
     */
    override fun getCount(): Int {
        return titles.size
    }

    fun getTitle(i: Int): String {
        return titles[i]
    }

}
