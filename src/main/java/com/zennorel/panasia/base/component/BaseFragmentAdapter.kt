/*
 * Serves a fixed list of fragments to a pager, indexing by position and taking each item id from
 * the fragment's hash code.
 */
package com.zennorel.panasia.base.component

import androidx.fragment.app.Fragment

/**
 *
 * fragment 管理基类
 *
 */
open class BaseFragmentAdapter(private val mFragments: List<Fragment>,
                          fm: androidx.fragment.app.FragmentManager) : androidx.fragment.app.FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getItemId(position: Int): Long {
        return mFragments[position].hashCode().toLong()
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
     * rebuilds all pages.
     */
    override fun getItemPosition(`object`: Any): Int {
        return androidx.fragment.app.FragmentPagerAdapter.POSITION_NONE
    }

}
