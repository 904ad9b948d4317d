package com.zennorel.business.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * 普通的Adapter
 */
class BaseFragmentAdapter(fm: FragmentManager?, list: List<Fragment>) : BaseFragmentPagerAdapter(fm) {
    /**
     * The class simple name is the tag prefix, so two instances of this adapter share it.
     */
    override fun getFragmentTagPrefix(): String {
        return this::class.java.simpleName
    }

    /**
     * Hands the fragmentList list back to the base adapter; reassigning fragmentList takes effect only
     * after this runs.
     */
    override fun release() {
        setFragments(fragmentList)
    }

    var fragmentList: List<Fragment> = list

    override fun getFragmentCount(): Int {
        return fragmentList.size
    }
}
