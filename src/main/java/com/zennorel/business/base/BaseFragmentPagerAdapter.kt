package com.zennorel.business.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * A fragment pager over a list a subclass hands in through setFragments, from release(), which runs
 * whenever the held list is out of step with getFragmentCount().
 */
abstract class BaseFragmentPagerAdapter(fm: FragmentManager?) :
    FragmentPagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Starts empty, so the first getItem calls release() whenever getFragmentCount() is above
     * zero.
     */
    private var fragments: List<Fragment> = emptyList()

    /** Names this adapter's pages, in the item ids that tag its fragments. */
    abstract fun getFragmentTagPrefix(): String

    abstract fun getFragmentCount(): Int

    /** Hands the current fragments in through setFragments. */
    abstract fun release()

    fun setFragments(list: List<Fragment>) {
        fragments = list
    }

    private fun fragments(): List<Fragment> {
        // release() must hand in exactly getFragmentCount() fragments. Otherwise getItem indexes a
        // list of the wrong size.
        if (fragments.size != getFragmentCount()) release()
        return fragments
    }

    override fun getCount(): Int = getFragmentCount()

    override fun getItem(position: Int): Fragment = fragments()[position]

    /**
     * The prefix hash fills the high 32 bits and the position the low ones. FragmentPagerAdapter
     * tags fragments by item id, so adapters with different prefixes in one FragmentManager get
     * different tags.
     */
    override fun getItemId(position: Int): Long =
        (getFragmentTagPrefix().hashCode().toLong() shl 32) + position
}
