package com.zennorel.core.util

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

object ViewPagerUtil {

    /** The fragment a fragment pager adapter shows on the current page, or null. */
    @JvmStatic
    fun getCurrentFragment(viewPager: ViewPager): Fragment? {
        val adapter = viewPager.adapter ?: return null
        if (adapter.count == 0) return null
        adapter.startUpdate(viewPager)
        val item = adapter.instantiateItem(viewPager, viewPager.currentItem)
        adapter.finishUpdate(viewPager)
        return item as? Fragment
    }
}
