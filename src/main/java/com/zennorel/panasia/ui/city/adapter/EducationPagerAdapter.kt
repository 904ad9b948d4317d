/*
 * Feeds a ViewPager one fragment page per tab, titled with that tab's name. Position 0 always
 * shows EducationPageFragment, whatever tabs[0] holds. Every later position gets an
 * EducationChannelFragment built from its own tab.
 */
package com.zennorel.panasia.ui.city.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.zennorel.panasia.ui.city.fragment.EducationChannelFragment
import com.zennorel.panasia.ui.city.fragment.EducationPageFragment
import com.zennorel.panasia.ui.city.mvp.model.EducationTabList

class EducationPagerAdapter(val fm: FragmentManager, val tabs: List<EducationTabList.Tab>) :
    FragmentStatePagerAdapter(fm) {
    override fun getPageTitle(position: Int): CharSequence? {
        return getTabName(position)
    }

    /**
     * FragmentStatePagerAdapter can ask for a page again after destroying its fragment, so a new
     * instance is built on each call.
     */
    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            EducationPageFragment()
        } else {
            EducationChannelFragment.newInstance(tabs[position])
        }
    }

    override fun getCount(): Int {
        return tabs.size
    }

    fun getTabName(position: Int): String {
        return tabs[position].name
    }
}
