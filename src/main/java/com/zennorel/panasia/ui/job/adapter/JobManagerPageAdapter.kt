/*
 * Pages over a given fragment list and uses titleList for the tab labels, matched by position.
 */
package com.zennorel.panasia.ui.job.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zennorel.panasia.base.component.BaseFragmentAdapter

class JobManagerPageAdapter(mFragments: List<Fragment>, fm: FragmentManager,
                            private val titleList: List<String>) : BaseFragmentAdapter(mFragments, fm) {
    override fun getPageTitle(position: Int): CharSequence? {
        // titleList must have an entry for every page position, or this lookup throws.
        return titleList[position]
    }
}
