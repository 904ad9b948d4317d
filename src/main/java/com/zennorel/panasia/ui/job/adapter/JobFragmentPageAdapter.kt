/*
 * Builds the pages of a tabbed pager whose titles come from the job_tab string array. The page
 * count is the size of that array, so the number of tabs follows the resource. Position 0 is a
 * JobListFragment created with false, and every other position is a ResumeListFragment.
 */
package com.zennorel.panasia.ui.job.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ui.job.fragment.JobListFragment
import com.zennorel.panasia.ui.job.fragment.ResumeListFragment

class JobFragmentPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * Loaded once when the adapter is built and shared by getPageTitle, getCount and getTitle.
     */
    private val titles: Array<String> = R.array.job_tab.getStringArray2()

    override fun getPageTitle(position: Int): CharSequence {
        return getTitle(position)
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> JobListFragment.newInstance(false)
            else -> ResumeListFragment.newInstance()
        }
    }

    override fun getCount(): Int {
        return titles.size
    }

    /**
     * Indexes titles directly, so a position outside 0 to titles.size - 1 throws.
     */
    fun getTitle(position: Int): String {
        return titles[position]
    }

}
